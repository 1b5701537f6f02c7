package com.teldezo.byzm.more;

import android.app.AlertDialog;
import android.app.ListActivity;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.Toast;

import banner.utils.BannerUtils;

import com.handler.ReadContentHandler;
import com.handler.ReadItemsHandler;
import com.models.BrainContent;
import com.models.BrainItem;
import com.utils.HttpDownLoader;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.Serializable;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;

/**
 * Starts the app and lists the question categories. When a network is active it shows a progress
 * dialog while a background thread reads two bundled XML assets, parsing one into the category
 * list items and the other into allContents. It then posts to handler, which on the main thread
 * fills the list, closes the dialog and toasts alert. Tapping a category keeps only the questions
 * whose pid equals that category's id and sends them with the category name to ContentActivity.
 * With no network a dialog offers the wireless settings or exit, and Back always asks before
 * closing.
 */
public class MainActivity extends ListActivity {
    // 广告
    private LinearLayout myAdonContainerView;

    // 目录的items列表
    private List<BrainItem> items;
    // 所有的内容
    private List<BrainContent> allContents = new ArrayList<BrainContent>();
    // 一项的内容
    private List<BrainContent> contents;

    // 加载完成后的提示
    private String alert = "";
    // 父id
    private String pid = "";

    /**
     * Rows for the SimpleAdapter: one map per category, holding its name under the key
     * itemContent, appended by fill in the order of items.
     */
    ArrayList<HashMap<String, String>> list = new ArrayList<HashMap<String, String>>();

    /**
     * APP 开始
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // Only the presence of a network is checked here; the category and question data are read
        // from assets by readXml.
        if (isOnline()) {
            setContentView(R.layout.main);

            // banner
            myAdonContainerView = (LinearLayout) findViewById(R.id.adview_ayout);

            BannerUtils bannerUtils=new BannerUtils(myAdonContainerView,this);
            bannerUtils.fillLinearLayoutBanner();

            // Shown before the thread starts and dismissed by handler once both files are parsed.
            progressDialog = ProgressDialog.show(
                    this, "加载中", "正在加载脑筋急转弯列表，请稍候");

            // 后台加载
            new Thread() {

                @Override
                public void run() {
                    HttpDownLoader downLoader = new HttpDownLoader();
                    // Set to the success text before parsing; either load method overwrites it
                    // with the failure text on an exception, so one failed file is enough for the
                    // toast to report failure.
                    alert = "脑筋急转弯题目已经更新啦！你能猜出来多少？";

                    // 一级目录
                    String xmlStringType = readXml("types.xml");
                    items = loadItems(xmlStringType);

                    // 二级目录
                    String xmlStringItem = readXml("items.xml");
                    allContents = loadBrainContents(xmlStringItem);

                    // Sent only after items and allContents are both assigned, so fill on the main
                    // thread sees the finished lists; the handler was created on the main thread
                    // with the activity, so handleMessage runs there.
                    handler.sendEmptyMessage(0);
                }
            }.start();

        } else {
            askToOpenNet();
        }

    }

    Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            // The adapter is set here rather than in the thread because views may only be touched
            // on the main thread.
            fill();
            progressDialog.dismiss();
            Toast.makeText(MainActivity.this, alert, Toast.LENGTH_LONG).show();
            super.handleMessage(msg);
        }
    };

    private ProgressDialog progressDialog = null;

    /**
     * 从assets目录读取xml文件内容成为字符串
     */
    @SuppressWarnings("deprecation")
    public String readXml(String fileName) {

        try {
            // Lines are joined without newlines, so line breaks in the file are dropped; any
            // failure, such as a missing asset, makes this return null.
            InputStreamReader inputReader = new InputStreamReader(getResources().getAssets()
                    .open(fileName));
            BufferedReader bufReader = new BufferedReader(inputReader);
            String line = "";
            String result = "";
            while ((line = bufReader.readLine()) != null)
                result += line;
            bufReader.close();
            return result;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;

    }

    /**
     * 加载脑筋急转弯内容项
     */
    private List<BrainContent> loadBrainContents(String xmlStr) {

        // ReadContentHandler adds each parsed question to this list as parsing proceeds.
        List<BrainContent> list = new ArrayList<BrainContent>();
        SAXParserFactory spf = SAXParserFactory.newInstance();
        try {
            SAXParser sp = spf.newSAXParser();
            XMLReader xr = sp.getXMLReader();

            // 设置处理器
            ReadContentHandler handler = new ReadContentHandler(list);
            xr.setContentHandler(handler);
            // 解析XML字符串
            xr.parse(new InputSource(new StringReader(xmlStr)));

        } catch (Exception e) {
            alert = "脑筋急转弯题目加载失败，请重新打开！";
        }
        // On an error the list keeps whatever the handler added before the failure, possibly
        // nothing, and the toast says that loading failed.
        return list;
    }

    /**
     * 加载脑筋急转弯分类表
     */
    private List<BrainItem> loadItems(String xmlStr) {
        List<BrainItem> list = new ArrayList<BrainItem>();
        SAXParserFactory spf = SAXParserFactory.newInstance();
        try {
            SAXParser sp = spf.newSAXParser();
            XMLReader xr = sp.getXMLReader();

            // 设置处理器
            ReadItemsHandler handler = new ReadItemsHandler(list);
            xr.setContentHandler(handler);
            // 解析XML字符串
            xr.parse(new InputSource(new StringReader(xmlStr)));
        } catch (Exception e) {
            alert = "脑筋急转弯题目加载失败，请重新打开！";
        }
        // Same rule as loadBrainContents: on a parse error this returns only the items read before
        // it, possibly none, and the toast says that loading failed.
        return list;
    }

    /**
     * 列表点击事件
     */
    @Override
    protected void onListItemClick(ListView l, View v,
                                   int position, long id) {
        // position matches the index in items because fill added one row per item in the same
        // order.
        pid = items.get(position).getId();
        Intent intent = new Intent();

        contents = new ArrayList<BrainContent>();

        // 筛选相应的目录项
        for (int i = 0; i < allContents.size(); i++) {
            BrainContent c = allContents.get(i);
            // Example: if the tapped category's id is "2", only questions whose pid is "2" are
            // kept, in the order they appear in allContents.
            if (c.getPid().equals(pid)) {
                contents.add(c);
            }
        }
        Bundle b = new Bundle();
        b.putString("title", items.get(position).getContent());
        // 将其他数据发送过去
        b.putSerializable("list", (Serializable) contents);
        intent.putExtras(b);
        intent.setClass(MainActivity.this, ContentActivity.class);
        startActivity(intent);

        super.onListItemClick(l, v, position, id);
    }

    /**
     * 填充内容列表
     */
    public void fill() {

        // 填充
        for (int i = 0; i < items.size(); i++) {
            HashMap<String, String> map = new HashMap<String, String>();
            map.put("itemContent", items.get(i).getContent());
            list.add(map);
        }
        // Binds the itemContent value of each map to the R.id.itemContent view in R.layout.item.
        SimpleAdapter adapter = new SimpleAdapter(MainActivity.this, list, R.layout.item,

                new String[]{"itemContent"}, new int[]{

                R.id.itemContent});
        setListAdapter(adapter);
    }

    /**
     * 检测当前可用的网络
     */
    public boolean isOnline() {
        ConnectivityManager cManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cManager.getActiveNetworkInfo();
        // Online only when an active network exists and reports itself available.
        if (info != null && info.isAvailable()) {
            return true;
        }
        return false;
    }

    /**
     * 当前无可用网络
     */
    public void askToOpenNet() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("没有可用的网络").setMessage("需要极少网络流量，请设置网络后重新打开！").setPositiveButton("是",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        Intent mIntent = new Intent();
                        // Above GINGERBREAD_MR1 (API level 10) means Android 3.0 or later, which
                        // uses the public wireless settings action.
                        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD_MR1) { // 3.0以上的版本
                            mIntent = new Intent(
                                    android.provider.Settings.ACTION_WIRELESS_SETTINGS);
                            startActivityForResult(mIntent, 0);
                            finish();
                        } else {
                            // Older versions are sent to the settings screen by its explicit
                            // package and class name.
                            ComponentName comp = new ComponentName(
                                    "com.android.settings",
                                    "com.android.settings.WirelessSettings");
                            mIntent.setComponent(comp);
                            mIntent.setAction("android.intent.action.VIEW");
                            startActivityForResult(mIntent, 0);
                            // The activity closes after opening settings; the dialog text asks the
                            // user to reopen the app once the network is set.
                            finish();
                        }
                    }
                }).setNeutralButton("否", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                // Declining closes the dialog and the app, since nothing can be loaded offline.
                dialog.cancel();
                finish();
            }
        }).show();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A repeat count of 0 means only the first Back event of a held key opens the dialog, not
        // each auto-repeat.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            dialog();
        }
        // Back is always consumed here, so default Back handling never runs and leaving goes only
        // through the dialog. Other keys, such as volume, keep their default handling.
        return keyCode == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, event);
    }

    private void dialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("提示").setMessage("程序正在运行中，确定退出?")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        // Confirming sets RESULT_OK and closes the activity.
                        setResult(RESULT_OK);
                        finish();
                    }

                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    // Cancel only dismisses the dialog, and the app keeps running.
                    public void onClick(DialogInterface dialog, int whichButton) {
                    }

                }).show();
    }
}
