/*
 * Robolectric tests for the question screen, each started through open(). open() packs a title and
 * a serializable list of BrainContent into the Intent extras the activity reads. The tests check
 * the window title, the indented question text, and back and next paging with its end-of-list
 * toasts. They also check the hand-off of the shown question's answer to AnswerActivity, the
 * custom red toast, and that an empty list closes the screen.
 */
package com.teldezo.byzm.more;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.models.BrainContent;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ContentActivityTest {

    @Test
    public void opensOnTheFirstQuestion() {
        ContentActivity activity = open();

        assertEquals("脑筋急转弯:动物篇", activity.getTitle().toString());
        // The question is shown after six leading spaces, so the assertion compares the padded
        // text.
        assertEquals("      问一", question(activity));
    }

    @Test
    public void backAndNextStopAtBothEnds() {
        ContentActivity activity = open();

        activity.findViewById(R.id.back).performClick();
        // Back on the first question only toasts, naming the category title, and leaves the shown
        // question unchanged.
        assertEquals("动物篇 已经是第一个了,看看其他类型的吧！很快就会更新的，呵呵!",
                ShadowToast.getTextOfLatestToast());
        assertEquals("      问一", question(activity));

        activity.findViewById(R.id.next).performClick();
        assertEquals("      问二", question(activity));
        // From the second question this next reaches the third, and the following one is refused
        // with the last-item toast, leaving 问三 shown.
        activity.findViewById(R.id.next).performClick();
        activity.findViewById(R.id.next).performClick();
        assertEquals("亲，最后一个了", ShadowToast.getTextOfLatestToast());
        assertEquals("      问三", question(activity));

        activity.findViewById(R.id.back).performClick();
        assertEquals("      问二", question(activity));
    }

    @Test
    public void answerShowsTheAnswerOfTheQuestionOnScreen() {
        ContentActivity activity = open();
        activity.findViewById(R.id.next).performClick();
        activity.findViewById(R.id.result).performClick();

        // Tapping result only records the started Intent, so the test builds AnswerActivity from
        // that Intent itself.
        Intent shown = shadowOf(activity).getNextStartedActivity();
        assertEquals(AnswerActivity.class.getName(), shown.getComponent().getClassName());
        AnswerActivity answer = Robolectric.buildActivity(AnswerActivity.class, shown).setup().get();
        // The answer is 答二, matching the question reached by one next rather than the first one.
        assertEquals("答二", ((TextView) answer.findViewById(R.id.txtAnswer)).getText().toString());

        answer.findViewById(R.id.yes).performClick();
        assertTrue(answer.isFinishing());
    }

    @Test
    public void fillToastShowsTheIconAndTheTipInRed() {
        open().fillToast("提示");

        Toast toast = ShadowToast.getLatestToast();
        assertEquals(Toast.LENGTH_LONG, toast.getDuration());
        assertEquals(Gravity.CENTER_VERTICAL, toast.getGravity());
        View view = toast.getView();
        TextView text = (TextView) view.findViewById(R.id.text);
        assertEquals("提示", text.getText().toString());
        assertEquals(Color.RED, text.getCurrentTextColor());
        ImageView image = (ImageView) view.findViewById(R.id.image);
        // getCreatedFromResId tells which drawable resource the image was made from, here the app
        // icon.
        assertEquals(R.drawable.icon, shadowOf(image.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void aCategoryWithoutQuestionsSaysSoAndCloses() {
        // An empty list triggers the no-questions toast and finish during setup, before any paging
        // can happen.
        ContentActivity activity = open(new ArrayList<BrainContent>());

        assertEquals("动物篇 还没有题目,看看其他类型的吧！很快就会更新的，呵呵!",
                ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }

    private static ContentActivity open() {
        // Three questions in category 1, so the valid positions run from 0 to 2.
        return open(new ArrayList<BrainContent>(Arrays.asList(
                new BrainContent("1", "问一", "答一"),
                new BrainContent("1", "问二", "答二"),
                new BrainContent("1", "问三", "答三"))));
    }

    private static ContentActivity open(ArrayList<BrainContent> questions) {
        Bundle extras = new Bundle();
        extras.putString("title", "动物篇");
        extras.putSerializable("list", questions);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ContentActivity.class);
        intent.putExtras(extras);
        // setup drives create, start and resume, so the returned activity is already showing its
        // first question.
        return Robolectric.buildActivity(ContentActivity.class, intent).setup().get();
    }

    private static String question(ContentActivity activity) {
        return ((TextView) activity.findViewById(R.id.question)).getText().toString();
    }
}
