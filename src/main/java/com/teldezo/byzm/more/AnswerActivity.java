/*
 * Screen that shows the string passed in the Intent extra "answer" and closes when the yes button
 * is tapped.
 */
package com.teldezo.byzm.more;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

/**
 * 答案显示activity
 */
public class AnswerActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.answer);

        TextView txtAnswer = (TextView) findViewById(R.id.txtAnswer);
        // A missing extra yields null, which leaves the text view empty.
        txtAnswer.setText(getIntent().getStringExtra("answer"));

        findViewById(R.id.yes).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
