/*
 * Application object that holds process-wide state as public mutable fields: tab and page
 * positions, text-size settings, badge dates, assorted flags, and the default and full tab lists
 * built in the constructor. The constructor also stores itself in a static field and creates a
 * supervisor coroutine scope that lives for the whole process. onCreate runs a fixed sequence: it
 * makes night mode follow the system on API 29 and later, starts push registration and a push
 * task, loads or generates a persistent device UUID, calls super, clears the push boot flag, moves
 * values flagged as encrypted from plain to encrypted preferences once, and launches a startup job
 * on the IO dispatcher. onTerminate cancels the scope.
 */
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

import java.util.List;

import androidx.appcompat.app.AppCompatDelegate;
import app.api.AppPreferences;
import app.api.PushType;
import app.callbacks.TabItemData;
import app.tasks.StartupJob;
import kotlin.Lazy;
import kotlin.collections.CollectionsKt;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.SupervisorKt;
import unnamed.PushManager;
import unnamed.PushRegistrar;
import unnamed.PushTask;
import unnamed.WorkerThread;
import unnamed.WorkerThreads;
import util.AppUtils;
import util.NetworkUtils;

public class BaseApplication extends Application {
    
    /**
     * Assigned in the constructor, so it is set before onCreate and before any other code runs.
     */
    public static BaseApplication instance;
    /**
     * Stays "unknown" until onCreate stores the saved or newly generated UUID.
     */
    public static String deviceId = "unknown";

    /** The running application, under the names the callers use (= AppUtils.application). */
    public static BaseApplication getInstance() { return AppUtils.getApplication(); }

    /**
     * Like getInstance, this goes through AppUtils instead of returning the instance field
     * assigned in the constructor.
     */
    public static BaseApplication getApplication() { return AppUtils.getApplication(); }
    
    public String lastUrl = "";
    public String lastTitle = "";
    public String lastKeyword = "";
    /**
     * Raw, untyped list that starts out empty.
     */
    public ArrayList displayTabs = new ArrayList();
    public int topTabPosition = 0;
    public int topTabOffset = 0;
    // Time of the last data load (seconds); the tab fragments start their paging time from it.
    public long launchTime = NetworkUtils.currentTimestamp();
    public int topPagePosition = 0;
    public int topPageOffset = 0;
    public int categoryTabPosition = 0;
    public int categoryTabOffset = 0;
    public int categoryPagePosition = 0;
    public int categoryPageOffset = 0;
    public int defaultTabIndex = 0;
    public int currentTabPosition = 0;
    public int currentTabOffset = 0;
    // 文字サイズの設定値 (TEXT-SIZE / TEXT-SIZE-TIME) and the pixel offsets computed from them
    public int textSizeLevel = 0;
    public int timeTextSizeLevel = 0;
    public int textSizeOffset = 0;
    public int subTextSizeOffset = 0;
    // Argument keys of the home tab fragments
    public final String titleKey = "TITLE";
    public final String tabTypeKey = "TAB_TYPE";
    public int totalTabCount = 0;
    public int tabJumpFlag = 0;
    public int tabJumpPosition = 0;
    public int reloadFlag = 0;
    public int errorFlag = 0;
    public int pushBootFlag = 0;
    public int pushCount = 0;
    public int cacheFlag = 0;
    // Latest dates of the contents, movie and paper data, from the server (badges)
    public String featureDate = "";
    public String movieDate = "";
    public String paperDate = "";
    /**
     * Holds only the TOP tab, with type 0.
     */
    public List<TabItemData> defaultTabs;

    /**
     * Thirteen tabs in the order given below; several of them share a type value (1, 2 or 3), so
     * the type alone does not identify a tab.
     */
    public List<TabItemData> tabs;

    // ページャーのトップページ
    public final String defaultTab = "TOP";
    // トップページのタブId
    public final String defaultTabId = "0";
    
    // 表示中のタブ
    public String currentTab = defaultTab;
    
    // アプリ全体のスコープ
    public final CoroutineScope appScope;

    public BaseApplication() {
        instance = this;
        TabItemData topTab = new TabItemData();
        topTab.setTitle("TOP");
        topTab.setTabType(0);
        defaultTabs = CollectionsKt.arrayListOf(new TabItemData[]{topTab});

        TabItemData latestTab = new TabItemData();
        latestTab.setTitle("新着");
        latestTab.setTabType(7);
        TabItemData sportsTab = new TabItemData();
        sportsTab.setTitle("スポーツ");
        sportsTab.setTabType(1);
        TabItemData obituaryTab = new TabItemData();
        obituaryTab.setTitle("おくやみ");
        obituaryTab.setTabType(4);
        TabItemData journalTab = new TabItemData();
        journalTab.setTitle("電子版ジャーナル");
        journalTab.setTabType(2);
        TabItemData municipalityTab = new TabItemData();
        municipalityTab.setTitle("市町村");
        municipalityTab.setTabType(3);
        TabItemData schoolTab = new TabItemData();
        schoolTab.setTitle("学校");
        schoolTab.setTabType(3);
        TabItemData agricultureTab = new TabItemData();
        agricultureTab.setTitle("農業");
        agricultureTab.setTabType(1);
        TabItemData dairyTab = new TabItemData();
        dairyTab.setTitle("酪農・畜産");
        dairyTab.setTabType(1);
        TabItemData incidentTab = new TabItemData();
        incidentTab.setTitle("事件・事故");
        incidentTab.setTabType(1);
        TabItemData featureTab = new TabItemData();
        featureTab.setTitle("特集");
        featureTab.setTabType(6);
        TabItemData rankingTab = new TabItemData();
        rankingTab.setTitle("ランキング");
        rankingTab.setTabType(2);
        TabItemData dailyTab = new TabItemData();
        dailyTab.setTitle("日別");
        dailyTab.setTabType(5);
        TabItemData reportersTab = new TabItemData();
        reportersTab.setTitle("記者一覧");
        reportersTab.setTabType(8);
        tabs = CollectionsKt.arrayListOf(new TabItemData[]{
                latestTab, sportsTab, obituaryTab, journalTab, municipalityTab, schoolTab, agricultureTab,
                dairyTab, incidentTab, featureTab, rankingTab, dailyTab, reportersTab
        });

        // A SupervisorJob means one failing child coroutine does not cancel its siblings or the
        // scope; Default is only the fallback dispatcher, since the launch in onCreate asks for
        // IO.
        appScope = CoroutineScopeKt.CoroutineScope(SupervisorKt.SupervisorJob(null).plus(Dispatchers.getDefault()));
    }

    @Override
    public final void onCreate() {
        // The check skips the call when the default mode already follows the system, so the
        // delegates are re-applied only when the mode actually changes.
        if (Build.VERSION.SDK_INT >= 29 && AppCompatDelegate.getDefaultNightMode() != -1) { // Android 10 (Q)
            // Follow the system night mode and re-apply it to all active delegates
            AppCompatDelegate.setDefaultNightMode(-1);
        }
        
        PushManager pushManager = PushManager.getInstance(getApplicationContext());
        Context context = pushManager.context;
        // A null context marks a push manager that failed to start; registration is then skipped,
        // and the task below is skipped for the same reason.
        if (context == null) {
            Log.e("MKTO", "Failed to initialize Dorderia push.");
        } else if (TextUtils.isEmpty("PUSH_PROJECT_ID")) {
            Log.e("MKTO", "Invalid projectId");
        } else if (!PushManager.isRegistered(context)) {
            PushRegistrar.register(context, "PUSH_PROJECT_ID");
        }
        // The lock on the manager keeps its context check and task hand-off atomic; off the worker
        // thread the task is posted to the worker, and on the worker thread it runs at once.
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
        AppPreferences mySharedPreferences = new AppPreferences(this);
        // getValue must not return null here; a stored "ERROR" counts as no ID, so a random UUID
        // is generated and saved, and later launches reuse it.
        String did = mySharedPreferences.getValue(PushType.DEVICE_UUID);
        if( did.equals("ERROR") ) {
            did = UUID.randomUUID().toString();
            mySharedPreferences.putValue(PushType.DEVICE_UUID, did);
        }
        // Set before super.onCreate, so the ID is ready for anything that runs after it.
        deviceId = did;

        super.onCreate();

        // The push boot flag is cleared on every launch.
        new AppPreferences(this).clear(PushType.PUSH_BOOT);
        
        // 認証情報を暗号化ストレージへ移行
        AppPreferences cryptPreferences = new AppPreferences(this);
        SharedPreferences legacyPrefs = cryptPreferences.getPreferences();
        // The preferences' default value serves as the marker for "not stored", both for the
        // migration marker and for each migrated key.
        String defValueStr = cryptPreferences.getDefaultValue();
        // The migration repeats on each launch until the "DONE" marker is written below.
        if (!"DONE".equals(legacyPrefs.getString("AUTH-MIGRATED", defValueStr))) {
            // A null from the lazy encrypted store skips the migration and leaves the marker
            // unset, so it runs again on the next launch.
            SharedPreferences encryptedPrefs = (SharedPreferences) cryptPreferences.getEncryptedPreferences().getValue();
            if (encryptedPrefs != null) {
                try {
                    ArrayList<PushType> encryptedKeys = new ArrayList<>();
                    // Only keys whose PushType is flagged as encrypted are moved; all others stay
                    // in the plain preferences.
                    Iterator it = PushType.getEntries().iterator();
                    while (it.hasNext()) {
                        PushType key = (PushType) it.next();
                        if (key.getEncrypted()) encryptedKeys.add(key);
                    }

                    SharedPreferences.Editor secureEditor = encryptedPrefs.edit();
                    SharedPreferences.Editor legacyEditor = legacyPrefs.edit();

                    for (PushType encryptedKey : encryptedKeys) {
                        String key = encryptedKey.getKey();
                        String val = legacyPrefs.getString(key, defValueStr);
                        // A value equal to the default counts as absent: it is neither copied nor
                        // removed.
                        if (!val.equals(defValueStr)) {
                            secureEditor.putString(key, val);
                            legacyEditor.remove(key);
                        }
                    }

                    // Both editors commit asynchronously with apply, and the copy is queued before
                    // the removal from plain storage.
                    secureEditor.apply();
                    legacyEditor.apply();

                    // マーカーを立てて以降の実行をスキップ
                    SharedPreferences.Editor markerEditor = legacyPrefs.edit();
                    markerEditor.putString("AUTH-MIGRATED", "DONE");
                    markerEditor.apply();
                } catch (Exception e) {
                    Log.w("AppPreferences", "認証情報の暗号化移行に失敗しました。次回起動時に再試行します。", e);
                }
            }
        }
        
        // The job runs in appScope on the IO dispatcher, so the cancel in onTerminate stops it if
        // it is still running.
        BuildersKt.launch(appScope, Dispatchers.getIO(), kotlinx.coroutines.CoroutineStart.DEFAULT, (kotlin.jvm.functions.Function2) new StartupJob(2, null));
    }
    
    @Override
    public final void onTerminate() {
        super.onTerminate();
        // アプリ全体のコルーチンをキャンセル
        CoroutineScopeKt.cancel(appScope, null);
    }
}
