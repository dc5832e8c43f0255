/*
 * Collects the paths of checked items on MyCreationScreen and asks for confirmation before
 * deleting them. The checked list and imagePaths are walked by the same index, so they must stay
 * the same length. If nothing is checked, it shows a toast and no dialog. Otherwise, a styled
 * Yes/No dialog hands the collected paths to DeleteConfirmListener, which does the deleting.
 */
package app.photo.hillphotobackgroundchanger;

import android.content.DialogInterface;
import android.graphics.Typeface;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;

class ConfirmDeleteTask implements Runnable {

    final MyCreationScreen screen;

    ConfirmDeleteTask(MyCreationScreen screen) {
        this.screen = screen;
    }

    @Override
    public void run() {
        ArrayList arrayList = new ArrayList<>();
        boolean flag = false;
        // The loop runs to checked.size() and reads imagePaths at each index, so imagePaths must
        // have at least as many entries.
        for (int i = 0; i < screen.checked.size(); i++) {
            if (screen.checked.get(i).booleanValue()) {
                arrayList.add(screen.imagePaths.get(i));
                flag = true;
            }
        }

        if (flag) {
            // One listener serves both buttons and tells them apart by the which argument.
            DeleteConfirmListener deleteconfirmlistener = new DeleteConfirmListener(this, arrayList);
            androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(screen);
            builder.setMessage("Do you want to delete select images ?");
            builder.setPositiveButton("Yes", deleteconfirmlistener);
            builder.setNegativeButton("No", deleteconfirmlistener);
            // The message view and buttons are looked up only after show(), because AlertDialog
            // creates them at that point and getButton returns null before it.
            androidx.appcompat.app.AlertDialog dialog = builder.show();
            TextView message = dialog.findViewById(android.R.id.message);
            TextView right = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
            TextView left = dialog.getButton(DialogInterface.BUTTON_NEGATIVE);
            Typeface typeface = Typeface.createFromAsset(screen.getAssets(), "appfont.ttf");
            message.setTextSize(16);
            left.setTextSize(15);
            right.setTextSize(15);
            message.setTypeface(typeface);
            left.setTypeface(typeface);
            right.setTypeface(typeface);
            message.setAllCaps(false);
            right.setTextColor(screen.getResources().getColor(R.color.colorPrimary));
            left.setTextColor(screen.getResources().getColor(R.color.colorPrimary));
            // The return skips the "not selected" toast whenever the dialog was shown.
            return;
        }
        Toast.makeText(screen, "Image not selected", Toast.LENGTH_SHORT).show();
    }
}
