// Stand-in for bertsir zbar's scan screen: no camera, so the code is typed into an EditText and confirmed.
package cn.bertsir.zbar;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import cn.bertsir.zbar.Qr.ScanResult;

public class QRActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        QrConfig config = QrManager.getInstance().getConfig();
        EditText input = new EditText(this);
        input.setId(android.R.id.edit);
        input.setSingleLine(true);
        Button confirm = new Button(this);
        confirm.setId(android.R.id.button1);
        confirm.setText("确定");
        if (config != null) {
            if (config.titleText != null) setTitle(config.titleText);
            input.setHint(config.desText);
        }
        // The result comes only when confirm is pressed with non-blank text. That text is trimmed,
        // passed to the callback, and the screen closes.
        confirm.setOnClickListener(v -> {
            String content = input.getText().toString().trim();
            if (TextUtils.isEmpty(content)) return;
            QrManager.getInstance().deliver(new ScanResult(content));
            finish();
        });
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.addView(input);
        root.addView(confirm);
        setContentView(root);
    }
}
