/*
 * Robolectric tests for the launch screen, each started through start(), which resolves the
 * package's launcher Intent and checks that it names MainActivity. They cover the loading dialog,
 * and the category list that a background loader posts back to the main looper. They also cover
 * opening a category with its questions, the SAX content handler, readXml on a name that does not
 * exist, the no-network dialog, and the confirmation on back. click() presses a dialog button and
 * then drains the main looper so that queued callbacks run.
 */
package com.teldezo.byzm.more;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.provider.Settings;
import android.view.KeyEvent;
import android.widget.ListAdapter;

import com.handler.ReadContentHandler;
import com.models.BrainContent;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.SAXParserFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /** README's start command runs this test: the app starts as the launcher starts it. */
    @Test
    public void startsFromTheLauncherIntentWithTheLoadingDialog() {
        MainActivity activity = start();

        // The loader thread may already have dismissed it: shown is what counts here.
        AlertDialog loading = ShadowAlertDialog.getLatestAlertDialog();
        // ProgressDialog extends AlertDialog, so the latest AlertDialog Robolectric saw is the
        // loading dialog.
        assertTrue(loading instanceof ProgressDialog);
        assertEquals("加载中", shadowOf(loading).getTitle());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void listsTheCategoriesAndOpensOneWithItsQuestions() throws InterruptedException {
        MainActivity activity = start();
        AlertDialog loading = ShadowAlertDialog.getLatestAlertDialog();
        // The loader thread hands its result to the main looper.
        for (int i = 0; i < 500 && activity.getListAdapter() == null; i++) {
            // Up to 500 rounds of 10 ms, about five seconds, idling the main looper each round so
            // the loader's posted result can set the adapter.
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }

        ListAdapter adapter = activity.getListAdapter();
        // Two categories are expected, and each adapter item is a map whose itemContent key holds
        // the category name.
        assertEquals(2, adapter.getCount());
        assertEquals("动物篇", ((Map<?, ?>) adapter.getItem(0)).get("itemContent"));
        assertEquals("生活篇", ((Map<?, ?>) adapter.getItem(1)).get("itemContent"));
        // Once the list exists, the loading dialog has been dismissed and the update toast has
        // been shown.
        assertFalse(loading.isShowing());
        assertEquals("脑筋急转弯题目已经更新啦！你能猜出来多少？", ShadowToast.getTextOfLatestToast());

        // Clicking position 1, the second category, must start ContentActivity with that
        // category's name and its questions.
        activity.getListView().performItemClick(null, 1, 1);

        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(ContentActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("生活篇", opened.getStringExtra("title"));
        List<?> questions = (List<?>) opened.getSerializableExtra("list");
        assertEquals(3, questions.size());
        assertEquals("什么东西越洗越脏？", ((BrainContent) questions.get(0)).getQuestion());
        assertEquals("冤家路窄。", ((BrainContent) questions.get(1)).getAnswer());
        assertEquals("2", ((BrainContent) questions.get(2)).getPid());
    }

    @Test
    public void loadingRules() throws Exception {
        // An entity splits the question's text into several characters() calls.
        List<BrainContent> contents = new ArrayList<BrainContent>();
        XMLReader reader = SAXParserFactory.newInstance().newSAXParser().getXMLReader();
        reader.setContentHandler(new ReadContentHandler(contents));
        reader.parse(new InputSource(new StringReader(
                "<items><item pid=\"7\"><question>猫&amp;狗</question><answer>答</answer></item></items>")));
        // The joined text shows that the handler's buffer keeps every chunk, not only the last
        // one.
        assertEquals("猫&狗", contents.get(0).getQuestion());

        // readXml yields null rather than throwing when given a name that does not exist.
        assertNull(start().readXml("missing.xml"));
    }

    @Test
    public void withoutANetworkOffersTheSettingsOrLeaves() {
        Application app = RuntimeEnvironment.getApplication();
        // With no active network the activity shows its no-network dialog instead of loading.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE))
                .setActiveNetworkInfo(null);

        MainActivity settings = start();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("没有可用的网络", shadowOf(dialog).getTitle());
        // The positive button opens the wireless settings and finishes the activity.
        click(dialog, DialogInterface.BUTTON_POSITIVE);
        assertEquals(Settings.ACTION_WIRELESS_SETTINGS,
                shadowOf(settings).getNextStartedActivity().getAction());
        assertTrue(settings.isFinishing());

        MainActivity leave = start();
        // The neutral button only finishes, so no Intent is started.
        click(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_NEUTRAL);
        assertTrue(leave.isFinishing());
        assertNull(shadowOf(leave).getNextStartedActivity());
    }

    @Test
    public void backAsksBeforeLeaving() {
        MainActivity activity = start();
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);

        // onKeyDown returns true for back, consuming the key so that the activity does not close
        // at once.
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, back));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("程序正在运行中，确定退出?", shadowOf(dialog).getMessage());
        // The negative button dismisses the question and keeps the activity running.
        click(dialog, DialogInterface.BUTTON_NEGATIVE);
        assertFalse(activity.isFinishing());

        activity.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        click(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_POSITIVE);
        assertTrue(activity.isFinishing());
        // Confirming sets RESULT_OK before finishing.
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }

    private static MainActivity start() {
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // Fails early if the manifest's launcher entry is not MainActivity.
        assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());
        return Robolectric.buildActivity(MainActivity.class, launch).setup().get();
    }

    private static void click(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        // Button handlers may post work, so the looper is idled before the caller checks state.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
