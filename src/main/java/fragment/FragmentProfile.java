/*
 * Lets the user register a name, a mobile number and an optional email, then view and edit them.
 * Registration sets the "LogIn" flag in the "LoginDetails" shared preferences and stores the user
 * through DataBaseHelper. When the fragment is created later, that flag hides the registration
 * form and shows the stored user. Three layouts take turns on screen: the registration form, the
 * read-only profile and the edit form, switched by the click handlers. editUserdata records the
 * current number in phone, and saveData passes it to updateUserData with the new values.
 */
package fragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sytenex.gauseva.R;

import database.DataBaseHelper;

import model.User;

import utility.Utility;

public class FragmentProfile extends Fragment implements View.OnClickListener {
    /**
     * Inputs of the registration form read by registerUser.
     */
    EditText user_name, mobile_no, user_email;
    /**
     * Inputs of the edit form, filled by editUserdata and read by saveData.
     */
    EditText nameEdit, mobileEdit, emailEdit;
    /**
     * Read-only labels of the profile view, set by showUserData and saveData.
     */
    TextView name, mobile, email;
    SharedPreferences preferences;
    Button register, editBtn, saveBtn;
    LinearLayout editLinear, mainLinear, profileLinear;
    User user;
    DataBaseHelper db;
    /**
     * Number held before editing; it stays empty until the edit button loads the stored user.
     */
    String phone = "";
    int width, height;
    RelativeLayout mainRelative;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View profileView = inflater.inflate(R.layout.profilelayout, container, false);
        user_name = (EditText) profileView.findViewById(R.id.nameEdit);
        mobile_no = (EditText) profileView.findViewById(R.id.phoneedit);
        user_email = (EditText) profileView.findViewById(R.id.emailedit);
        nameEdit = (EditText) profileView.findViewById(R.id.editName);
        mobileEdit = (EditText) profileView.findViewById(R.id.pheedit);
        emailEdit = (EditText) profileView.findViewById(R.id.uemailedit);
        name = (TextView) profileView.findViewById(R.id.value);
        mobile = (TextView) profileView.findViewById(R.id.phvalue);
        email = (TextView) profileView.findViewById(R.id.uemailvalue);
        register = (Button) profileView.findViewById(R.id.register);
        editBtn = (Button) profileView.findViewById(R.id.editbtn);
        saveBtn = (Button) profileView.findViewById(R.id.save);
        mainLinear = (LinearLayout) profileView.findViewById(R.id.mainlinear);
        profileLinear = (LinearLayout) profileView.findViewById(R.id.profileview);
        editLinear = (LinearLayout) profileView.findViewById(R.id.editlinear);
        register.setOnClickListener(this);
        editBtn.setOnClickListener(this);
        saveBtn.setOnClickListener(this);
        preferences = getActivity().getSharedPreferences("LoginDetails", Context.MODE_PRIVATE);
        // Set to true by registerUser; when true, the registration form is hidden and the saved
        // profile is shown instead.
        Boolean check = preferences.getBoolean("LogIn", false);
        if (check) {
            mainLinear.setVisibility(View.GONE);
            // showUserData creates its own helper, so it works here even though the db field is
            // assigned only on the next line.
            showUserData();
        }
        db = new DataBaseHelper(getActivity());
        return profileView;
    }

    @Override
    public void onClick(View v) {
        // Each button hides the soft keyboard before acting so error dialogs and the switched
        // layouts are not covered.
        switch (v.getId()) {
            case R.id.register:
                Utility.hideSoftKeyboard(getActivity());
                registerUser();
                break;
            case R.id.save:
                Utility.hideSoftKeyboard(getActivity());
                saveData();
                break;
            case R.id.editbtn:
                Utility.hideSoftKeyboard(getActivity());
                editUserdata();

            default:
                break;
        }

    }


    public void registerUser() {
        user = new User();
        // Checks run in order and the first one that fails shows its message and stops, so nothing
        // is saved. A blank email is accepted, and only a non-empty one is checked for format.
        if (user_name.getText().toString().equalsIgnoreCase("")) {
            user_name.setError("Username can't be left empty");
        } else if (mobile_no.getText().toString().equalsIgnoreCase("")) {
            mobile_no.setError("Mobilenumber can't be left empty");
        } else if (!Utility.isValidMobile(mobile_no.getText().toString())) {
            Utility.showAlertDialog("Not a valid mobile number", getActivity());
        } else if (user_email.getText().toString().length() != 0 && !Utility.isValidMail(user_email.getText().toString())) {
            Utility.showAlertDialog("Enter Valid Email", getActivity());
        } else {
            // The login flag is written with commit, which writes synchronously, before the user
            // row is added to the database.
            preferences = getActivity().getSharedPreferences("LoginDetails", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = preferences.edit();
            editor.putString("Name", user_name.getText().toString());
            editor.putBoolean("LogIn", true);
            editor.commit();
            user.setName(user_name.getText().toString());
            user.setPhoneNumber(mobile_no.getText().toString());
            user.setEmail(user_email.getText().toString());
            // The form is hidden here because showUserData only makes the profile view visible and
            // hides nothing.
            mainLinear.setVisibility(View.GONE);
            db.addUser(user);
            // Also records the registration as the "register" setting with the value "true".
            db.addSettings("register","true");
            showUserData();
        }
    }



    public void editUserdata() {
        Log.v("Heloo", "edituser");
        // Swaps the read-only profile for the edit form, which is filled from the stored user
        // rather than from the labels.
        profileLinear.setVisibility(View.GONE);
        editLinear.setVisibility(View.VISIBLE);
        DataBaseHelper db = new DataBaseHelper(getActivity());
        User editUser = db.getUserData();
        phone = editUser.getPhoneNumber();
        nameEdit.setText(editUser.getName());
        mobileEdit.setText(editUser.getPhoneNumber());
        emailEdit.setText(editUser.getEmail());
    }

    public void saveData() {
        User saveUser = new User();
        // Same validation order and rules as registerUser, applied to the edit form fields.
        if (nameEdit.getText().toString().equalsIgnoreCase("")) {
            nameEdit.setError("Username can't be left empty");
        } else if (mobileEdit.getText().toString().equalsIgnoreCase("")) {
            mobileEdit.setError("Mobilenumber can't be left empty");
        } else if (!Utility.isValidMobile(mobileEdit.getText().toString())) {
            Utility.showAlertDialog("Not a valid mobile number", getActivity());
        } else if (emailEdit.getText().toString().length() != 0 && !Utility.isValidMail(emailEdit.getText().toString())) {
            Utility.showAlertDialog("Enter Valid Email", getActivity());
        } else {
            saveUser.setName(nameEdit.getText().toString());
            saveUser.setPhoneNumber(mobileEdit.getText().toString());
            saveUser.setEmail(emailEdit.getText().toString());
            // The first argument is the number read by editUserdata, not the edited one, sent with
            // the new values.
            db.updateUserData(phone, saveUser);
            editLinear.setVisibility(View.GONE);
            profileLinear.setVisibility(View.VISIBLE);
            // The labels are refilled from the database after the update, so they show what was
            // stored rather than the raw input.
            User updatedUser = db.getUserData();
            name.setText(updatedUser.getName());
            mobile.setText(updatedUser.getPhoneNumber());
            email.setText(updatedUser.getEmail());
        }
    }

    /**
     * Only makes the profile view visible, so callers hide the registration form themselves.
     */
    public void showUserData() {
        profileLinear.setVisibility(View.VISIBLE);
        DataBaseHelper dbhelper = new DataBaseHelper(getActivity());
        User userData = dbhelper.getUserData();
        name.setText(userData.getName());
        mobile.setText(userData.getPhoneNumber());
        email.setText(userData.getEmail());

    }
}
