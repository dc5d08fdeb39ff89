package jp.velsalor.kachimainewsweb;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.UUID;

import unnamed.CoroutineContexts;
import unnamed.CoroutineLauncher;
import unnamed.DispatcherProvider;
import unnamed.JobUtils;
import unnamed.LangUtils;
import unnamed.LazyValue;
import unnamed.ListUtils;
import unnamed.MySharedPreferences;
import unnamed.PrefKey;
import unnamed.PushManager;
import unnamed.PushRegistrar;
import unnamed.PushTask;
import unnamed.ScopeUtils;
import unnamed.StartupJob;
import unnamed.TabItem;
import unnamed.TaskScope;
import unnamed.ThemeDelegate;
import unnamed.ThemeDelegateImpl;
import unnamed.TimeSource;
import unnamed.WeakRefSetIterator;
import unnamed.WorkerThread;
import unnamed.WorkerThreads;

/**
 * Application object holding navigation state shared across screens, the tab lists and the
 * app-wide coroutine scope.
 */
public class BaseApplication extends Application {
    
    public static BaseApplication instance;
    public static String deviceId = "unknown";
    
    public String lastUrl = "";
    public String lastTitle = "";
    public String lastKeyword = "";
    public ArrayList displayTabs = new ArrayList();
    public int topTabPosition = 0;
    public int topTabOffset = 0;
    public long launchTime = TimeSource.now();
    public int topPagePosition = 0;
    public int topPageOffset = 0;
    public int categoryTabPosition = 0;
    public int categoryTabOffset = 0;
    public int categoryPagePosition = 0;
    public int categoryPageOffset = 0;
    public int defaultTabIndex = 0;
    public int currentTabPosition = 0;
    public int currentTabOffset = 0;
    /**
     * Holds only the fixed TOP tab.
     */
    public final ArrayList<TabItem> defaultTabs;

    /**
     * Category tabs in list order. Types repeat (1, 2 and 3 each appear more than once), so type
     * alone does not identify a tab.
     */
    public final ArrayList<TabItem> tabs;

    // ページャーのトップページ
    public final String defaultTab = "TOP";
    // トップページのタブId
    public final String defaultTabId = "0";
    
    // 表示中のタブ
    public String currentTab = defaultTab;
    
    // アプリ全体のスコープ
    public final TaskScope appScope;

    public BaseApplication() {
        TabItem topTab = new TabItem();
        topTab.title = "TOP";
        topTab.type = 0;
        defaultTabs = ListUtils.arrayListOf(new TabItem[]{topTab});

        TabItem latestTab = new TabItem();
        latestTab.title = "新着";
        latestTab.type = 7;
        TabItem sportsTab = new TabItem();
        sportsTab.title = "スポーツ";
        sportsTab.type = 1;
        TabItem obituaryTab = new TabItem();
        obituaryTab.title = "おくやみ";
        obituaryTab.type = 4;
        TabItem journalTab = new TabItem();
        journalTab.title = "電子版ジャーナル";
        journalTab.type = 2;
        TabItem municipalityTab = new TabItem();
        municipalityTab.title = "市町村";
        municipalityTab.type = 3;
        TabItem schoolTab = new TabItem();
        schoolTab.title = "学校";
        schoolTab.type = 3;
        TabItem agricultureTab = new TabItem();
        agricultureTab.title = "農業";
        agricultureTab.type = 1;
        TabItem dairyTab = new TabItem();
        dairyTab.title = "酪農・畜産";
        dairyTab.type = 1;
        TabItem incidentTab = new TabItem();
        incidentTab.title = "事件・事故";
        incidentTab.type = 1;
        TabItem featureTab = new TabItem();
        featureTab.title = "特集";
        featureTab.type = 6;
        TabItem rankingTab = new TabItem();
        rankingTab.title = "ランキング";
        rankingTab.type = 2;
        TabItem dailyTab = new TabItem();
        dailyTab.title = "日別";
        dailyTab.type = 5;
        TabItem reportersTab = new TabItem();
        reportersTab.title = "記者一覧";
        reportersTab.type = 8;
        tabs = ListUtils.arrayListOf(new TabItem[]{
                latestTab, sportsTab, obituaryTab, journalTab, municipalityTab, schoolTab, agricultureTab,
                dairyTab, incidentTab, featureTab, rankingTab, dailyTab, reportersTab
        });

        // Created in the constructor so the scope exists before onCreate launches the startup job
        // into it.
        appScope = ScopeUtils.createScope(LangUtils.plus(JobUtils.supervisorJob(), DispatcherProvider.defaultDispatcher));
    }

    @Override
    public final void onCreate() {
        // This runs only on API 29+ when the mode is not already -1, so delegates are re-applied
        // only when the mode actually changes.
        if (Build.VERSION.SDK_INT >= 29 && ThemeDelegate.defaultNightMode != -1) { // Android 10 (Q)
            // Follow the system night mode and re-apply it to all active delegates
            ThemeDelegate.defaultNightMode = -1;
            // The lock is held while walking the weak references. Cleared references are skipped.
            synchronized (ThemeDelegate.delegatesLock) {
                WeakRefSetIterator iterator = new WeakRefSetIterator(ThemeDelegate.activeDelegates);
                while (iterator.hasNext()) {
                    ThemeDelegate delegate = (ThemeDelegate) ((WeakReference) iterator.next()).get();
                    if (delegate != null) {
                        ((ThemeDelegateImpl) delegate).applyNightMode(true, true);
                    }
                }
            }
        }
        
        PushManager pushManager = PushManager.getInstance(getApplicationContext());
        Context context = pushManager.context;
        // Checks run in order. Registration happens only with a context, a project ID and no
        // existing registration.
        if (context == null) {
            Log.e("MKTO", "Failed to initialize Dorderia push.");
        } else if (TextUtils.isEmpty("PUSH_PROJECT_ID")) {
            Log.e("MKTO", "Invalid projectId");
        } else if (!PushManager.isRegistered(context)) {
            PushRegistrar.register(context, "PUSH_PROJECT_ID");
        }
        // The task runs inline when already on the worker thread, otherwise it is posted to it.
        synchronized (pushManager) {
            Context pushContext = pushManager.context;
            if (pushContext != null) {
                PushTask task = new PushTask(pushManager, 0);
                Thread current = Thread.currentThread();
                WorkerThread worker = WorkerThreads.worker;
                if (current != worker) {
                    worker.post(task);
                } else {
                    task.run();
                }
            }
        }
        
        // UUID採番
        MySharedPreferences mySharedPreferences = new MySharedPreferences(this);
        String did = mySharedPreferences.read(PrefKey.DEVICE_UUID);
        // "ERROR" marks a missing value. A random UUID is created once and persisted, so the ID
        // stays the same across launches.
        if( did.equals("ERROR") ) {
            did = UUID.randomUUID().toString();
            mySharedPreferences.write(PrefKey.DEVICE_UUID, did);
        }
        // Until this line, deviceId keeps its static default "unknown".
        deviceId = did;

        super.onCreate();

        // The PUSH_BOOT flag is cleared on every launch.
        new MySharedPreferences(this).clear(PrefKey.PUSH_BOOT);
        
        // 認証情報を暗号化ストレージへ移行
        MySharedPreferences cryptPreferences = new MySharedPreferences(this);
        SharedPreferences legacyPrefs = (SharedPreferences) cryptPreferences.preferences;
        String defValueStr = (String) cryptPreferences.defaultValue;
        // Migration repeats on each launch until the marker reads "DONE". A null encrypted store
        // skips it for this launch.
        if (!"DONE".equals(legacyPrefs.getString("AUTH-MIGRATED", defValueStr))) {
            SharedPreferences encryptedPrefs = (SharedPreferences) ((LazyValue) cryptPreferences.encryptedPreferences).getValue();
            if (encryptedPrefs != null) {
                try {
                    ArrayList<PrefKey> encryptedKeys = new ArrayList<>();
                    Iterator it = PrefKey.entries.iterator();
                    while (it.hasNext()) {
                        PrefKey key = (PrefKey) it.next();
                        if (key.encrypted) encryptedKeys.add(key);
                    }

                    SharedPreferences.Editor secureEditor = encryptedPrefs.edit();
                    SharedPreferences.Editor legacyEditor = legacyPrefs.edit();

                    for (PrefKey encryptedKey : encryptedKeys) {
                        String key = encryptedKey.key;
                        String val = legacyPrefs.getString(key, defValueStr);
                        // A value equal to the default is treated as absent and is neither copied
                        // nor removed.
                        if (!val.equals(defValueStr)) {
                            secureEditor.putString(key, val);
                            legacyEditor.remove(key);
                        }
                    }

                    secureEditor.apply();
                    legacyEditor.apply();

                    // マーカーを立てて以降の実行をスキップ
                    SharedPreferences.Editor markerEditor = legacyPrefs.edit();
                    markerEditor.putString("AUTH-MIGRATED", "DONE");
                    markerEditor.apply();
                } catch (Exception e) {
                    Log.w("MySharedPreferences", "認証情報の暗号化移行に失敗しました。次回起動時に再試行します。", e);
                }
            }
        }
        
        // Launched last, after the device ID and migrated credentials are in place.
        CoroutineLauncher.launch(appScope, CoroutineContexts.background, null, new StartupJob(2, null), 2);
    }
    
    @Override
    public final void onTerminate() {
        super.onTerminate();
        // アプリ全体のコルーチンをキャンセル
        ScopeUtils.cancelScope(appScope);
    }
}
