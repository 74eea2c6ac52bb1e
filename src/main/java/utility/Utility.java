/*
 * Static helpers that check a mobile number or email and act on the UI of a given Activity or
 * Context; they keep no state between calls.
 */
package utility;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.util.Patterns;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * Input checks and small UI helpers shared by the fragments.
 */
public class Utility {

    public static void hideSoftKeyboard(Activity activity) {
        View focus = activity.getCurrentFocus();
        // With no focused view there is no window token to pass, so the call does nothing.
        if (focus != null) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }

    /**
     * A mobile number is exactly ten digits.
     */
    public static boolean isValidMobile(String phone) {
        // String.matches needs the whole string to match, so 98765 and 12345678901 both fail; a
        // null phone throws NullPointerException.
        return phone.matches("\\d{10}");
    }

    public static boolean isValidMail(String email) {
        return Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    public static void showAlertDialog(String message, Context context) {
        // The null listener makes OK only close the dialog.
        new AlertDialog.Builder(context).setMessage(message).setPositiveButton("OK", null).show();
    }
}
