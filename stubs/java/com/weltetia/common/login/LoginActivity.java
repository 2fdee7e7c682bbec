// Stand-in for the host app's sign-in screen: a name field and a "Sign in" button. Signing in sets
// LoginUserBase's user and runs the action that was waiting for it.
package com.weltetia.common.login;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

public class LoginActivity extends Activity {
    private boolean done;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        int pad = (int) (16 * getResources().getDisplayMetrics().density);
        root.setPadding(pad, pad, pad, pad);
        TextView title = new TextView(this);
        title.setText("Please sign in");
        title.setTextSize(20);
        root.addView(title);
        final EditText name = new EditText(this);
        name.setHint("User name");
        name.setSingleLine();
        root.addView(name);
        Button button = new Button(this);
        button.setText("Sign in");
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String user = name.getText().toString().trim();
                if (TextUtils.isEmpty(user)) {
                    name.setError("Enter a name");
                    return;
                }
                done = true;
                LoginUserBase.login(user);
                finish();
                LoginUserHelper.getInstance().onLoggedIn();
            }
        });
        root.addView(button);
        setContentView(root);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (!done) {
            LoginUserHelper.getInstance().onCancelled();
        }
    }
}
