/*
 * Shows one question at a time from the list passed in the starting intent, steps through it with
 * Back and Next buttons, and opens the answer screen for the current question. The shared state is
 * index and c: the buttons change index, and fill(position) sets c to the question at that
 * position and displays it. The answer button reads c, so fill must run before the first answer
 * press. onCreate wires the views and listeners, reads the title and list from the intent, then
 * shows position 0 or closes the screen when the list is empty.
 */
package com.teldezo.byzm.more;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import banner.utils.BannerUtils;

import com.models.BrainContent;

import java.util.List;

/**
 * 脑筋题库显示activity
 */
public class ContentActivity extends Activity {
    // 显示题目的文本域
    private TextView txtQuestion;
    // 题目结构
    private List<BrainContent> contents;
    // 一道题目
    private BrainContent c;
    // 父的标题
    private String title;
    // 父ID
    private String pid;
    // 上一道
    private ImageButton back;
    // 下一道
    private ImageButton next;
    // 答案
    private ImageButton result;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout must be in place before the findViewById calls below, which look up views
        // inside it.
        this.setContentView(R.layout.content);

        super.onCreate(savedInstanceState);

        // 广告
        myAdonContainerView = (LinearLayout) findViewById(R.id.adview_ayout);
        BannerUtils bannerUtils=new BannerUtils(myAdonContainerView,this);
        bannerUtils.fillLinearLayoutBanner();

        txtQuestion = (TextView) findViewById(R.id.question);
        back = (ImageButton) findViewById(R.id.back);
        next = (ImageButton) findViewById(R.id.next);
        result = (ImageButton) findViewById(R.id.result);

        //接收父题和题目内容
        Intent intent = this.getIntent();
        // The title appears in the window title and in the toasts for an empty list and for Back
        // at the first question.
        title = intent.getStringExtra("title");
        // 设置标题
        setTitle("脑筋急转弯:" + title);

        // Holds only the questions of the category tapped in MainActivity, sent as a Serializable
        // list. fill(index) below reads position 0, so an empty list closes the screen instead.
        contents = (List<BrainContent>) intent.getSerializableExtra("list");

        // 加载事件
        back.setOnClickListener(new BackL());
        next.setOnClickListener(new NextL());

        // 答案事件
        result.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent i = new Intent();
                // c is the question last shown by fill, so the answer screen receives the answer
                // text for what is on screen.
                i.putExtra("answer", c.getAnswer());
                i.setClass(ContentActivity.this, AnswerActivity.class);
                startActivity(i);
            }
        });

        if (contents.isEmpty()) {
            Toast.makeText(this, title + " 还没有题目,看看其他类型的吧！很快就会更新的，呵呵!",
                    Toast.LENGTH_LONG).show();
            finish();
        } else {
            // index starts at 0 from its field initializer, so the first question is shown.
            fill(index);
        }

    }

    /**
     * Builds a custom toast from R.layout.toast with the icon and the tip in red, centred
     * vertically and kept for the long duration.
     */
    public void fillToast(String tip) {
        LayoutInflater inflater = getLayoutInflater();
        View layout = inflater.inflate(R.layout.toast,
                (ViewGroup) findViewById(R.id.toast_layout_root));

        ImageView image = (ImageView) layout.findViewById(R.id.image);
        image.setImageResource(R.drawable.icon);

        TextView text = (TextView) layout.findViewById(R.id.text);
        text.setTextColor(Color.RED);
        text.setText(tip);

        Toast toast = new Toast(getApplicationContext());
        toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
        toast.setDuration(Toast.LENGTH_LONG);
        toast.setView(layout);
        toast.show();
    }


    /**
     * Position in contents of the question on screen; Back and Next change it and then call fill
     * with it.
     */
    int index = 0;

    // 填充题目
    public void fill(int position) {
        // 取得当前题
        c = contents.get(position);
        // The leading spaces indent the first line of the question text.
        txtQuestion.setText("      " + c.getQuestion());
    }

    // 返回事件
    class BackL implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // At position 0 Back only shows a toast and leaves index unchanged.
            if (index == 0) {
                Toast.makeText(
                        ContentActivity.this,
                        title + " 已经是第一个了,看看其他类型的吧！很快就会更新的，呵呵!",
                        Toast.LENGTH_LONG).show();
            } else {
                index--;
                fill(index);
            }
        }
    }


    Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            fill(index);
            progressDialog.dismiss();
            super.handleMessage(msg);
        }
    };

    private ProgressDialog progressDialog = null;

    // 顺序事件
    class NextL implements View.OnClickListener {

        public void onClick(View v) {

            // Example with 3 questions: at index 2 Next makes it 3, which is clamped back to 2
            // with a toast and no fill, because that question is already shown.
            index++;

            // Index is clamped to the last position, size - 1, so repeated Next presses stay
            // there, and Back then shows the question before the last.
            if (index >= contents.size()) {
                index = contents.size() - 1;
                Toast.makeText(ContentActivity.this, "亲，最后一个了", Toast.LENGTH_SHORT).show();
            } else {
                fill(index);
            }


        }

    }

    private LinearLayout myAdonContainerView;

}
