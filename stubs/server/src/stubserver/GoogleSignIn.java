// Stand-in for Google's sign-in service (its account picker), which can't be had here: it hands
// the app the Google account the user chose, as the result of the sign-in screen.
package stubserver;

import android.content.Intent;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.Status;

import org.json.JSONArray;
import org.json.JSONObject;

public final class GoogleSignIn {
    private GoogleSignIn() {}

    /** The sign-in screen's result for the account with this Google id and e-mail. */
    public static Intent chosenAccount(String googleId, String email) throws Exception {
        JSONObject account = new JSONObject()
                .put("id", googleId)
                .put("email", email)
                .put("expirationTime", String.valueOf(System.currentTimeMillis() / 1000 + 3600))
                .put("obfuscatedIdentifier", googleId)
                .put("grantedScopes", new JSONArray().put("email").put("profile"));
        return new Intent()
                .putExtra("googleSignInAccount", GoogleSignInAccount.zaa(account.toString()))
                .putExtra("googleSignInStatus", Status.RESULT_SUCCESS);
    }
}
