/*
 * Shows one of two bundled legal texts, chosen by the integer "agreement" intent extra, with a
 * matching title; the title bar's left button closes the screen.
 */
package net.zenratix.vax.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;

import net.zenratix.vax.R;

import app.databinding.ActivityAgreementBinding;

public class AgreementActivity extends AppCompatActivity {
	private ActivityAgreementBinding binding;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		binding = DataBindingUtil.setContentView(this, R.layout.activity_agreement);
		binding.titleBar.setLeftClickListener(view -> finish());
		// A missing extra counts as 1 and shows the service text; every other value, such as 0 or
		// 2, shows the privacy text.
		int agreement = getIntent().getIntExtra("agreement", 1);
		// goto service agreement
		if (agreement == 1) {
			binding.titleBar.setTitle("服务协议");
			binding.content.setText(R.string.agreement_service);
		} else {
			binding.titleBar.setTitle("隐私政策");
			binding.content.setText(R.string.agreement_privacy);
		}
	}
}
