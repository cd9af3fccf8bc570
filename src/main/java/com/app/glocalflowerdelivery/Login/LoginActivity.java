/*
 * Collects a delivery person's email and password, checks that neither is blank, and hands them to
 * LoginPresenter, which sends the request and handles the reply.
 */
package com.app.glocalflowerdelivery.Login;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.app.glocalflowerdelivery.R;

public class LoginActivity extends AppCompatActivity{
LoginPresenter presenter;
    EditText  et_email_login;
    EditText  et_password_login;
    Button btn_sigin;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        iniUI();
    }

    private void iniUI() {
        et_email_login      = findViewById(R.id.et_email_login);
        et_password_login   = findViewById(R.id.et_password_login);
        btn_sigin           = findViewById(R.id.btn_sigin);

        presenter = new LoginPresenter(this);
    }

    /**
     * Both values are trimmed first, so a field of only spaces counts as empty.
     */
    public void loginClicked(View view) {
        String email = et_email_login.getText().toString().trim();
        String password = et_password_login.getText().toString().trim();
        // Checking for user name/password
        if (validateEveryField(email, password)){
            presenter.login(email, password);
        }
    }

    /**
     * Stops at the first empty field, email before password, so only one field shows an error at a
     * time.
     */
    private boolean validateEveryField(String email, String password) {
        if(email.isEmpty()){
            et_email_login.setError(getString(R.string.field_empty));
            return false;
        }
        if(password.isEmpty()){
            et_password_login.setError(getString(R.string.field_empty));
            return false;
        }
        return true;
    }
}
