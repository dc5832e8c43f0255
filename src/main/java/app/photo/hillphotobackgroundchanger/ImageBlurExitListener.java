/*
 * Handles the exit dialog's buttons for ImageBlurScreen: Yes finishes the activity and No cancels
 * the dialog, leaving the screen open.
 */
package app.photo.hillphotobackgroundchanger;

import android.content.DialogInterface;

class ImageBlurExitListener implements DialogInterface.OnClickListener
{
    /**
     * The screen that Yes closes; it is fixed at construction.
     */
    final ImageBlurScreen appCompatActivity;
    ImageBlurExitListener(ImageBlurScreen appCompatActivity)
    {
        this.appCompatActivity=appCompatActivity;
    }
    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        switch (which)
        {
            case DialogInterface.BUTTON_POSITIVE:
                appCompatActivity.finish();
                break;
            case DialogInterface.BUTTON_NEGATIVE:
                dialog.cancel();
                break;
        }
    }
}
