package com.quavafen.stepaward.module.login;

import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.obraren.step_obraren.R;

import unnamed.LoginView;

/**
 * The login page: signs in with an account and its password through {@link LoginPresenter}; it closes once signed in
 * and shows the message of a failed login.
 */
public class LoginActivity extends AppCompatActivity implements LoginView {

    private LoginPresenter presenter;
    private TextView error;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        presenter = new LoginPresenter(this, this);
        EditText account = findViewById(R.id.login_account);
        EditText password = findViewById(R.id.login_password);
        error = findViewById(R.id.login_error);
        findViewById(R.id.login_submit).setOnClickListener(v ->
                presenter.loginWithCredentials(account.getText().toString(), password.getText().toString()));
    }

    @Override
    protected void onDestroy() {
        presenter.destroy();
        super.onDestroy();
    }

    @Override
    public void onLoginSuccess() {
        finish();
    }

    @Override
    public void showError(String message) {
        error.setText(message);
    }
}
