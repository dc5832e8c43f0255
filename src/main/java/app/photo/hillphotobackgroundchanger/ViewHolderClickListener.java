/*
 * Lets a tap anywhere on a creation row act like a tap on its checkbox, by clicking the checkbox
 * so that its own toggle and listener run.
 */
package app.photo.hillphotobackgroundchanger;

import android.view.View;

class ViewHolderClickListener implements View.OnClickListener {

    final MyCreationScreen.CreationAdapter.ViewHolder holder;
    final MyCreationScreen.CreationAdapter adapter;

    ViewHolderClickListener(MyCreationScreen.CreationAdapter creationAdapter, MyCreationScreen.CreationAdapter.ViewHolder viewholder) {
        adapter = creationAdapter;
        holder = viewholder;
    }

    @Override
    public void onClick(View v) {
        holder.checkBox.performClick();
    }
}
