package com.app.classera.activities;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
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
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.SignInButton;
import com.google.android.gms.common.api.GoogleApiClient;

import java.util.ArrayList;

/**
 * LoginActivity.java
 *
 *
 * This activsity of Login to the App<br>
 * With UserName and Password is normal type to login in App<br>
 * Or Login By Google Plus
 */
public class LoginActivity extends AppCompatActivity implements
		GoogleApiClient.OnConnectionFailedListener, View.OnClickListener {
	// GoogleApiClient
	private GoogleApiClient mGoogleApiClient;
	// Request code to use when launching the sign-in activity
	private static final int RC_SIGN_IN = 9001;
	// normal login textView
	@Bind(R.id.username_login) EditText usernameEdit;
	@Bind(R.id.userpassword_login) EditText userPasswordEdit;
	@Bind(R.id.btn_login) Button loginButton;
	// login Button Google Plus Type
	@Bind(R.id.sign_in_button) SignInButton signInButton;
	// DBHelper
	private DBHelper DB;
	// user Email for GooglePLus
	private String userGoogelEmail;
	// user database
	private ArrayList<User> userLogined;
	// root view
	@Bind(R.id.include3) ImageView includeView;
	@Bind(R.id.ro_layout) RelativeLayout rootLayout;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		try  {
			getUserLoginedData();
			if (!userLogined.isEmpty()) {
				Intent intent = getIntent();
				intent.getAction();
				Uri linkData = intent.getData();
				if (linkData.toString().contains("parent")) {
					Intent parent_Intent = new Intent(LoginActivity.this, ParentActivity.class)
							.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK |Intent.FLAG_ACTIVITY_CLEAR_TASK );
					startActivity(parent_Intent);
				} else if (linkData.toString().contains("student")) {
					Intent main_Intent = new Intent(LoginActivity.this, MainActivity.class)
							.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK |Intent.FLAG_ACTIVITY_CLEAR_TASK );
					startActivity(main_Intent);
					
				}
			}
		}
		catch(Exception ex){
			
		}
		overridePendingTransition(R.anim.fadein, R.anim.fadeout);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			getWindow().setStatusBarColor(Color.TRANSPARENT);
		}		// setContentView and use the layout
		setContentView(R.layout.activity_login);
		// lay the content out behind the status bar
		this.getWindow().getDecorView()
				.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE |View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
		ButterKnife.bind(this);
		AppController.getInstance().trackScreenView("Login Activity");
		/*
		 * declare the GooglePLus and normal login
		 */
		declare();
		// the done key in normal login keybord
		setListenerOnEditTextDoneAction();
		listenerOnKeyboard();

	}

	private void listenerOnKeyboard() {
		// Keyboard: show the image only while the keyboard is hidden
		ViewTreeObserver.OnGlobalLayoutListener mainViewObserver = new ViewTreeObserver.OnGlobalLayoutListener() {

			@Override
			public void onGlobalLayout() {

				DisplayMetrics metrics = new DisplayMetrics();
				getWindowManager().getDefaultDisplay().getMetrics(metrics);
				int widthPixels = metrics.widthPixels;
				int heightPixels = metrics.heightPixels;
				float scaleFactor = metrics.density;
				float widthDp = widthPixels / scaleFactor;
				float heightDp = heightPixels / scaleFactor;
				float smallestWidth = Math.min(widthDp, heightDp);
				int navigationBarHeightX = 0;
				int resourceIdX = getResources().getIdentifier("navigation_bar_height",
						"dimen", "android");
				if (resourceIdX > 0) {
					navigationBarHeightX = getResources().getDimensionPixelSize(resourceIdX);
				}
				int statusBarHeightX = 0;
				int statusBarResourceId = getResources().getIdentifier("status_bar_height","dimen","android");
				if (statusBarResourceId > 0) {
					statusBarHeightX = getResources().getDimensionPixelSize(statusBarResourceId);
				}
				Rect r = new Rect();
				View view = getWindow().getDecorView();
				view.getWindowVisibleDisplayFrame(r);
				int viewSpace = rootLayout.getRootView().getHeight() - statusBarHeightX - navigationBarHeightX - r.height();
				if (viewSpace <= 0) {
					includeView.setVisibility(View.VISIBLE);
				}else {
					includeView.setVisibility(View.GONE);
				}
			}
		};
		rootLayout.getViewTreeObserver().addOnGlobalLayoutListener(mainViewObserver);
		// End Keyboard
	}

	/**
	 * Get The logged in User From DB
	 */
	private void getUserLoginedData() {
		try {
			DB = new DBHelper(LoginActivity.this);
			userLogined = DB.getUserLogined();
		} catch (Exception e) {
			Log.d(getString(R.string.db), getString(R.string.dbget));
		}

	}
	/**
	 * When Click the Done from keyBoard done
	 * Go and Check the User Name Or Pass
	 */
	private void setListenerOnEditTextDoneAction() {
		userPasswordEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {

			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				if (actionId == EditorInfo.IME_ACTION_DONE) {
					//login Button
					loginRequest(usernameEdit.getText().toString(),userPasswordEdit.getText().toString());
					return true;
				}
				return false;
			}
		});
	}

	/**
	 * Login Request And Send the UserName And Password To Server
	 * @param userNameT
	 * @param Pass
	 */
	public void loginRequest(String userNameT, String Pass) {
		/**check connection*/
		Connection connection= new Connection(LoginActivity.this);
		if (connection.isOnline()) {
			if (!Validation.isValidateText(userNameT)) {
				usernameEdit.setError(getString(R.string.rf));
			} else if (!Validation.isValidPassword(Pass)) {
				userPasswordEdit.setError(getString(R.string.rf));
			}else {
				usernameEdit.setError(null);
				userPasswordEdit.setError(null);
				// Send the UserName And Password To Server
				ApiRequestsHelper apiRequestsHelper = new ApiRequestsHelper(LoginActivity.this);
				apiRequestsHelper.loginRequest("https://api.edu-portal.example//users/users_login?access_token=YOUR_ACCESS_TOKEN",
						userNameT, Pass, usernameEdit,userPasswordEdit);
			}
		} else {
			new ShowToastMessage(LoginActivity.this, getString(R.string.con));
			ShowToastMessage.showToast();
		}

	}

	private void declare() {

		// GooglePlus
		declareloginViewGoogle();
		// normal User Name and Password
		loginButton.setOnClickListener(LoginActivity.this);
		// keep the letter case of the text
		loginButton.setAllCaps(false);
		loginButton.setText(getResources().getString(R.string.lb));
		signInButton.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_UP) {
					signInUsingGPlus();
				}
				return true;
			}
		});


	}

	/** Sign in With Google Plus **/
	private void declareloginViewGoogle() {
		// Configure sign-in to request the user's ID, email address, and basic
		// profile. ID and basic profile are included in DEFAULT_SIGN_IN.
		GoogleSignInOptions gso = new GoogleSignInOptions.Builder(
				GoogleSignInOptions.DEFAULT_SIGN_IN).requestEmail()
				.requestProfile().build();
		// Build a GoogleApiClient with access to the Google Sign-In API and the
		// options specified by gso.
		mGoogleApiClient = new GoogleApiClient.Builder(LoginActivity.this)
				.enableAutoManage(LoginActivity.this, this)
				.addApi(Auth.GOOGLE_SIGN_IN_API, gso).build();
		// buttome
		signInButton.setColorScheme(SignInButton.COLOR_LIGHT);
		signInButton.setStyle(SignInButton.SIZE_STANDARD, SignInButton.COLOR_AUTO);
		signInButton.setScopes(gso.getScopeArray());
		signInButton.setOnClickListener(LoginActivity.this);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent intent) {
		// Result returned from launching the Intent from
		// GoogleSignInApi.getSignInIntent(...);
		super.onActivityResult(requestCode, resultCode, intent);
		if (requestCode == RC_SIGN_IN) {
			GoogleSignInResult result = Auth.GoogleSignInApi
					.getSignInResultFromIntent(intent);

			Log.d("status", result.getStatus().toString());
			handleSignInResult(result);
		}
	}

	/**
	 * Get user EmailAddress and send it to server
	 *
	 * @param result
	 *            The value for know the State for user<br>
	 *            true If Sign in And Email And Id Or False If Not Go and Upload
	 *            Again
	 */
	private void handleSignInResult(GoogleSignInResult result) {
		if (result.isSuccess()) {
			// Signed in successfully
			GoogleSignInAccount acct = result.getSignInAccount();
			String id = acct.getId(); // id to login user with Google Plus
			String email = acct.getEmail();
			ApiRequestsHelper apiRequestsHelper = new ApiRequestsHelper(LoginActivity.this);
			// go to server and get the result of user that login with Google
			// Plus
			apiRequestsHelper.loginWithGoodleRequest("https://api.edu-portal.example//users/google_login?access_token=YOUR_ACCESS_TOKEN",
					id, email);

			mGoogleApiClient.clearDefaultAccountAndReconnect();

		} else {
			// Sign in failed, show message
			try {
				new ShowToastMessage(LoginActivity.this, getString(R.string.ta));
				ShowToastMessage.showToast();
				mGoogleApiClient.clearDefaultAccountAndReconnect();

			} catch (Exception e) {
				new ShowToastMessage(LoginActivity.this, getString(R.string.ta));
				ShowToastMessage.showToast();

			}

		}
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.btn_login) {

			loginRequest(usernameEdit.getText().toString(),userPasswordEdit.getText().toString());
		}// GooglePlus
		else if (v.getId() == R.id.sign_in_button) {
			signInUsingGPlus();
		}
	}

	private void signInUsingGPlus() {

		// Beging Sign in With Google PLus
		Intent signInIntent = Auth.GoogleSignInApi
				.getSignInIntent(mGoogleApiClient);
		startActivityForResult(signInIntent, RC_SIGN_IN);
	}

	@Override
	public void onConnectionFailed(ConnectionResult connectionResult) {
		Log.d("Google Plus " + getString(R.string.e),
				getString(R.string.ftl));

	}

}
