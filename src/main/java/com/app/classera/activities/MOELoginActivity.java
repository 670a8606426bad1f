package com.app.classera.activities;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.app.classera.MainActivity;
import com.app.classera.R;
import com.app.classera.database.DBHelper;
import com.app.classera.database.oop.User;
import com.app.classera.serverside.connection.connectivity.Connection;
import com.app.classera.serverside.requests.ApiRequestsHelper;
import com.app.classera.util.AppController;
import com.app.classera.util.ShowToastMessage;
import com.app.classera.util.Validation;
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.SignInButton;
import com.google.android.gms.common.api.GoogleApiClient;

import java.util.ArrayList;

public class MOELoginActivity extends AppCompatActivity
        implements GoogleApiClient.OnConnectionFailedListener, View.OnClickListener {

    private static final int RC_SIGN_IN = 9001;
    SignInButton signInButton;//Signin google button
    private String userGoogelEmail;//User google username from google account
    private GoogleApiClient mGoogleApiClient;//Google plus object
    private ArrayList<User> userLogined;//ArrayList of user logined
    private DBHelper DB;//DB object
    @Bind(R.id.username_login)
    EditText usernameEdit;
    @Bind(R.id.userpassword_login)
    EditText userPasswordEdit;

    //-------------------------------- Must Override  Method ------------------------------------\\

    /**
     * Run when activity created.
     *
     * @param savedInstanceState the saved state.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getUserLoginedData();
        try {
            //check If The User Is Already Logged in If So Redirect Him To The Parent Or Main Activity
            if (!userLogined.isEmpty()) {
                Intent i = getIntent();
                i.getAction();
                Uri data = i.getData();
                if (data.toString().contains("parent")) {
                    startActivity(new Intent(this, ParentActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
                } else if (data.toString().contains("student")) {
                    startActivity(new Intent(this, MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
                }
            }
        } catch (Exception e) {
        }
        overridePendingTransition(R.anim.fadein, R.anim.fadeout);//Animation
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        }
        setContentView(R.layout.activity_login);
        // Lay the view out behind the status bar
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        ButterKnife.bind(this);
        //Screen name(Analytics)
        AppController.getInstance().trackScreenView("Login Activity");
        //Declare
        declare();
        //Set button press action on keyboard(Ex)Sign in.
        //Set listener on the keyboard done action.
        setListenerOnEditTextDoneAction();

    }

    //-------------------------------- Must Override  Method ------------------------------------\\

    //-------------------------------- Set Method To Call Fire ------------------------------------\\


    /**
     * This method is to get user logined information from DB.
     */
    private void getUserLoginedData() {
        try {
            DB = new DBHelper(this);

            // Get All user logined information from DB.
            userLogined = DB.getUserLogined();
        } catch (Exception e) {
            Log.d(getString(R.string.db), getString(R.string.dbget));
        }
    }

    /**
     * Method to set listener on enter editText pressed action on the keyboard
     */
    private void setListenerOnEditTextDoneAction() {
        userPasswordEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if(actionId == EditorInfo.IME_ACTION_DONE){
                    loginRequest(usernameEdit.getText().toString(), userPasswordEdit.getText().toString());
                    return true;
                }
                return false;
            }
        });
    }

    //-------------------------------- Set Method To Call Fire ------------------------------------\\

    //-------------------------------- Login ------------------------------------\\
    /**
     * This method to call api request to do login request in server
     *
     * @param username This is the function input to get the value for username that the user
     *                 entered in the username text view.
     * @param password This is the function input to get the password value that was entered
     *                 in the password text view.
     */
    public void loginRequest(String username, String password) {
        //Check internet connection
        Connection con = new Connection(this);
        if (con.isOnline()) {
            //Check if the input is empty
            if (!Validation.isValidateText(username)) {
                usernameEdit.setError(getString(R.string.rf));
            } else if (!Validation.isValidPassword(password)) {
                userPasswordEdit.setError(getString(R.string.rf));
            } else {
                //Remove old error
                usernameEdit.setError(null);
                userPasswordEdit.setError(null);

                //Do login request
                ApiRequestsHelper request = new ApiRequestsHelper(this);
                request.loginRequest("https://api.school-portal.example//users/users_login?access_token=YOUR_ACCESS_TOKEN", username, password, usernameEdit, userPasswordEdit);
            }
        } else {//If there is no connection.
            new ShowToastMessage(this, getString(R.string.con));
            ShowToastMessage.showToast();
        }
    }
    //-------------------------------- Login ------------------------------------\\


    //-------------------------------- Google Plus login ------------------------------------\\

    /**
     * A method to declare the login views.
     */
    private void declare() {

        declareloginViewGoogle();

    }

    private void declareloginViewGoogle() {
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == RC_SIGN_IN) {
            GoogleSignInResult result = Auth.GoogleSignInApi.getSignInResultFromIntent(data);
            Log.d("status", result.getStatus().toString());
            handleSignInResult(result);
        }
    }

    private void handleSignInResult(GoogleSignInResult result) {
        if (result.isSuccess()) {
            // Google Plus Profile
            GoogleSignInAccount acct = result.getSignInAccount();

            String personId = acct.getId();
            String email = acct.getEmail();

            // Log in on the server with the Google account
            ApiRequestsHelper request = new ApiRequestsHelper(this);
            request.loginWithGoodleRequest("https://api.school-portal.example//users/google_login?access_token=YOUR_ACCESS_TOKEN", personId, email);
            mGoogleApiClient.clearDefaultAccountAndReconnect();
        } else {
            try {
                new ShowToastMessage(this, getString(R.string.ta));
                ShowToastMessage.showToast();
                mGoogleApiClient.clearDefaultAccountAndReconnect();
            } catch (Exception e) {
                new ShowToastMessage(this, getString(R.string.ta));
                ShowToastMessage.showToast();
            }


        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            // in click in login button
            case R.id.btn_login:
                // Login method
                loginRequest(usernameEdit.getText().toString(), userPasswordEdit.getText().toString());
                break;
            case R.id.sign_in_button:
                // sing_in google plus
                signInUsingGPlus();
                break;
        }
    }

    //sign_in google plus
    private void signInUsingGPlus() {
        Intent signInIntent = Auth.GoogleSignInApi.getSignInIntent(mGoogleApiClient);
        startActivityForResult(signInIntent, RC_SIGN_IN);
    }


    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {

        Log.d("Google Plus " + getString(R.string.e), getString(R.string.ftl));
    }
    //-------------------------------- Google Plus login ------------------------------------\\

}
