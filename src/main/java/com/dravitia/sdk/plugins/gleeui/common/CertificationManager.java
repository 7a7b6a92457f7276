/*
 * Enforces real-name verification and play-time limits after login, driven by server switches and
 * the user's verified age. checkCertification copies the switches from the login result into
 * fields. checkRealName then enters the game at once, shows a verification dialog, or goes through
 * checkVerifiedLogic to start a 10-second timer. The timer runs checkTimer on its own thread; each
 * tick adds 10 seconds to per-user counters and shows a prompt or a quit alert once a limit is
 * reached. The login callback waits until one of these paths calls onCallback, and serverData is
 * shared by all of them and updated in place when a dialog reports a verification.
 */
package com.dravitia.sdk.plugins.gleeui.common;

import com.dravitia.androidlibs.Action;
import com.dravitia.androidlibs.PlatformUtils;
import com.dravitia.androidlibs.SimpleWidgets;
import com.dravitia.sdk.plugins.gleeui.view.GleeNoRealNameAlertDialog;
import com.dravitia.sdk.plugins.gleeui.view.GleeNoRealNameInfoDialog;
import com.dravitia.sdklibs.server.protols.LoginServerResult;
import com.dravitia.sdklibs.utils.PluginHelper;
import com.linsh.utilseverywhere.e;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class CertificationManager {
    /**
     * Key prefixes; each is joined with serverData.userId, so every user has their own counters.
     */
    private static final String DAY_15_ONLINE_DAY = "Certification_Day_15_ONLINE_DAY";
    private static final String DAY_15_ONLINE_TIME = "Certification_Day_15_ONLINE_TIME";
    private static final String TODAY_ONLINE_DAY = "Certification_TODAY_ONLINE_DAY";
    private static final String TODAY_ONLINE_TIME = "Certification_TODAY_ONLINE_TIME";
    /**
     * Created on first use by getInstance, so fields and switch values from one login remain for
     * the next unless overwritten.
     */
    public static CertificationManager _instance;
    LoginServerResult.ServerData serverData;
    private Action certificationCallback;
    /**
     * Switch flags; only the exact string "1" turns one on.
     */
    private Boolean under_age_time = false;
    private Boolean unverified_1h_popup = false;
    private Boolean real_name_verifies = false;
    private Boolean real_name_verifies_force = false;
    private Boolean real_name_test = false;

    /**
     * Counters loaded in checkVerifiedLogic and advanced by checkTimer; the 15-day pair is for
     * unverified users, the today pair for verified minors.
     */
    private Long day15OnlineTime;
    private Long day15OnlineDay;
    private String todayOnlineDay;
    private Long todayOnlineTime;
    private static final Integer CERTIFICATION_ALLOW_AGE_18 = 18;

    private static final String forceCertification = "您的账号尚未进行实名认证，为了加强未成年人保护，落实国家相关防沉迷政策要求，游戏用户需实名认证";
    private static final String successMessage = "您的年龄已满18周岁，可进入游戏正常体验";
    /**
     * The limits are static and counted in seconds of play, because checkTimer adds 10 per tick,
     * so 3600 means 360 ticks.
     */
    private static Integer guestTime = 3600; // 每隔15天在线1小时后防沉迷认证
    private static Integer minorTimeDaily = 5400; // 未成年非节假日每日在线90分钟
    private static Integer minorTimeHoliday = 10800; // 未成年节假日每日在线180分钟
    /**
     * In milliseconds: 15 × 86,400 × 1000 = 1,296,000,000, compared against
     * System.currentTimeMillis differences.
     */
    private static Integer guestInterval = 1296000000; // 间隔15天
    private static final Integer minorHourStart = 8;
    private static final Integer minorHourEnd = 22;
    private static final String contentHourQuit = "未成年用户每日22时至次日8时，无法进行游戏。";
    private static final String contentTimeQuitDaily = "未成年用户非节假日每日游戏时长不可超过1.5小时，当前已达累计时长，将强制下线。";
    private static final String contentTimeQuitHoliday = "未成年用户节假日每日游戏时长不可超过3小时，当前已达累计时长，将强制下线。";
    private static final String contentCertification = "您的年龄不满18周岁，根据国家新闻出版署发布《关于防止未成年人沉迷网络游戏的通知》，本游戏将对您提供限制性服务，限制如下：\n" +
            "一、游戏时段限制\n" +
            "每日22时至次日8时，您将无法进入游戏。\n" +
            "二、游戏时常限制\n" +
            "法定节假日每日累计不得超过3小时，其他时间每日累计不得超过1.5小时。\n" +
            "三、游戏付费限制\n" +
            "1. 未满8周岁的用户，无法充值；\n" +
            "2. 8周岁以上未满18周岁的用户，单次充值金额不得超过50元人民币，每月充值金额累计不得超过200元人民币；\n" +
            "3. 16周岁以上但未满18周岁的用户，单次充值金额不得超过100元人民币，每月充值金额累计不得超过400元人民币。";


    private ScheduledExecutorService _pool;


    /**
     * Not synchronized, so first use is expected from one thread.
     */
    public static CertificationManager getInstance() {
        if (_instance == null) {
            _instance = new CertificationManager();
        }
        return _instance;
    }


    /**
     * Must be the first call, since every other method reads serverData set here.
     */
    public void checkCertification(LoginServerResult loginResult, Action callback) {
        this.serverData = loginResult.serverData;
        this.certificationCallback = callback;

        // An absent key leaves the field as it was, which may be a value from an earlier login on
        // this singleton.
        if (serverData.shareSwitch.get("real_name_test") != null) {
            this.real_name_test = serverData.shareSwitch.get("real_name_test").equals("1");
        }
        if (serverData.shareSwitch.get("under-age_time") != null) {
            this.under_age_time = serverData.shareSwitch.get("under-age_time").equals("1");
        }
        if (serverData.shareSwitch.get("unverified_1h_popup") != null) {
            this.unverified_1h_popup = serverData.shareSwitch.get("unverified_1h_popup").equals("1");
        }
        if (serverData.shareSwitch.get("real_name_verifies") != null) {
            this.real_name_verifies = serverData.shareSwitch.get("real_name_verifies").equals("1");
        }
        if (serverData.shareSwitch.get("real_name_verifies_force") != null) {
            this.real_name_verifies_force = serverData.shareSwitch.get("real_name_verifies_force").equals("1");
        }
        // Shortens all limits for testing: 90 s is 9 ticks, and the interval becomes 300,000 ms (5
        // minutes). They stay shortened for the rest of the process, because the fields are
        // static.
        if (real_name_test) {
            guestTime = 90;
            minorTimeDaily = 180;
            minorTimeHoliday = 180;
            guestInterval = 5 * 60 * 1000;
        }
        checkRealName();
    }

    /**
     * 检查实名认证状态
     */
    public void checkRealName() {
        // Verified adults, or verified users with no verifiedInfo, enter directly; verified minors
        // go on to the time limits.
        if (serverData.verified) {
            if (serverData.verifiedInfo != null && serverData.verifiedInfo.age < CERTIFICATION_ALLOW_AGE_18) {// 如果是未成年，进行游戏时间限制
                checkVerifiedLogic();
            } else {
                onCallback();
            }
        } else {
            // For unverified users, the dialogs come before any timer; their result handler
            // decides later whether to call onCallback or checkVerifiedLogic.
            if (real_name_verifies_force) {
                showCertificationAlert(true);
                return;
            }
            if (real_name_verifies) { // 弹出实名认证
                showCertificationAlert(false);
                return;
            }
            // With both verification switches off, an unverified user falls through to the
            // one-hour-in-15-days rule.
            checkVerifiedLogic();
        }
    }

    /**
     * 检查校验过防沉迷逻辑
     */
    public void checkVerifiedLogic() {
        // Only one of the two branches can apply, because they test opposite values of
        // serverData.verified.
        if (serverData.verified && under_age_time && serverData.verifiedInfo.age < CERTIFICATION_ALLOW_AGE_18) {
            todayOnlineDay = e.a(TODAY_ONLINE_DAY + serverData.userId, "00000000");
            todayOnlineTime = e.a(TODAY_ONLINE_TIME + serverData.userId);
            startTimer();
        }
        if (!serverData.verified && unverified_1h_popup) {
            day15OnlineDay = e.a(DAY_15_ONLINE_DAY + serverData.userId);
            day15OnlineTime = e.a(DAY_15_ONLINE_TIME + serverData.userId);
            startTimer();
        }
        // Runs even when no timer started, so the game is entered whatever the switches say.
        onCallback();
    }


    public void onCallback() {
        // certificationCallback is run on the UI thread, once per checkCertification: a later
        // verification (from the timer's prompt) does not enter the game again.
        Action callback = certificationCallback;
        certificationCallback = null;
        if (callback != null) {
            PluginHelper.runOnUiThreadSafe(() -> callback.execute());
        }
    }

    // 每次10s检查一次
    final void checkTimer() {
        Long currDate = System.currentTimeMillis();
        Date date = new Date(currDate);
        // The day string uses the default time zone, so midnight is local midnight.
        String nowDay = new SimpleDateFormat("yyyyMMdd").format(date);
        // 长时间未实名认证者，离线期满+在线累计触发限制
        if (!serverData.verified && unverified_1h_popup) {
            // Starts a new period once 15 days have passed since the period began, e.g.
            // 1,296,000,001 ms later; the tick that starts it adds no time.
            if ((currDate - day15OnlineDay) >= guestInterval) { // 新周期
                day15OnlineDay = currDate;
                day15OnlineTime = 0L;
                e.a(DAY_15_ONLINE_TIME + serverData.userId, day15OnlineTime);
                e.a(DAY_15_ONLINE_DAY + serverData.userId, day15OnlineDay);
            } else { // 累计时间
                // Each tick stands for the 10-second scheduling period, not measured elapsed time.
                day15OnlineTime += 10;
                e.a(DAY_15_ONLINE_TIME + serverData.userId, day15OnlineTime);
            }
            // The prompt is shown once and the timer stops, so the counter stays at its reached
            // value until a later login.
            if (day15OnlineTime >= guestTime) { // 累计时长已满，弹出实名认证
                showCertificationAlert();
                stopTimer();
            }
        }
        // 未成年限制
        if (serverData.verified && under_age_time && (serverData.verifiedInfo.age < CERTIFICATION_ALLOW_AGE_18)) {
            // A stored day such as 20240101 against a current day of 20240102 resets the count;
            // the tick that resets it does not add 10.
            if (!todayOnlineDay.equals(nowDay)) { // 跨日了不计之前时间
                todayOnlineTime = 0L;
                todayOnlineDay = nowDay;
                e.b(TODAY_ONLINE_DAY + serverData.userId, todayOnlineDay);
                e.a(TODAY_ONLINE_TIME + serverData.userId, todayOnlineTime);
            } else {
                todayOnlineTime += 10;
                e.a(TODAY_ONLINE_TIME + serverData.userId, todayOnlineTime);
            }
            // 超过每日限制时长登出
            Integer timeLimit = (serverData.holidays) ? minorTimeHoliday : minorTimeDaily;
            // Non-holiday example: 540 ticks reach 5400. The return skips the hour check, so one
            // tick never shows two quit alerts.
            if (todayOnlineTime >= timeLimit) {
                showForceQuitAlert(serverData.holidays ? contentTimeQuitHoliday : contentTimeQuitDaily);
                stopTimer();
                return;
            }
            // 每日22时至次日8时未成年用户无法玩游戏
            Calendar cal = Calendar.getInstance();
            int currentHour = cal.get(Calendar.HOUR_OF_DAY);
            // Hours 0 to 7 and 22 to 23 force a quit; 21:59 is hour 21 and passes, while 22:00
            // fails.
            if (currentHour < minorHourStart || currentHour >= minorHourEnd) {
                showForceQuitAlert(contentHourQuit);
                stopTimer();
            }
        }
    }

    /**
     * Reached from the timer thread; its button opens the forced verification dialog.
     */
    private void showCertificationAlert() {
        SimpleWidgets.getInstance().showAlert(new SimpleWidgets.ShowAlertDialogParams(forceCertification, "提示", "前往认证"), new Action() {
            @Override
            public void execute() {
                showCertificationAlert(true);
            }
        });
    }


    /**
     * The first run has zero delay, so a limit already reached shows its alert at once.
     */
    private void startTimer() {
        Runnable task = new Runnable() {
            @Override
            public void run() {
                checkTimer();
            }
        };
        // A timer from an earlier login or check stops first, so only one counts.
        stopTimer();
        _pool = Executors.newSingleThreadScheduledExecutor();
        // 每10S定时查询一次；
        _pool.scheduleAtFixedRate(task, 0, 10, TimeUnit.SECONDS);
    }

    private void stopTimer() {
        try {
            if (_pool != null) {
                // Called from inside checkTimer or before a new timer starts; shutdown keeps the
                // fixed-rate task from running again.
                _pool.shutdown();
                // 等待现有任务完成，最多等待 3 秒
                if (!_pool.awaitTermination(3000L, TimeUnit.MILLISECONDS)) {
                    _pool.shutdownNow(); // 强制关闭所有任务
                }
            }
        } catch (InterruptedException e) {
            System.out.println("awaitTermination interrupted: " + e);
            if (_pool != null) {
                _pool.shutdownNow(); // 重新强制关闭
            }
        }
    }

    // 强制退出
    private void showForceQuitAlert(String content) {
        // Confirming the alert exits the app; the alert itself only posts to the UI thread.
        PluginHelper.runOnUiThreadSafe(new Runnable() {
            @Override
            public void run() {
                SimpleWidgets.getInstance().showAlert(new SimpleWidgets.ShowAlertDialogParams(content, "提示", "确定"), new Action() {
                    @Override
                    public void execute() {
                        PlatformUtils.getInstance().exitApp();
                    }
                });
            }
        });
    }

    // 未成年实名认证弹窗
    public void showMinorInfo() {
        // Closing the info dialog runs checkVerifiedLogic, which by now sees a verified minor,
        // starts the daily counter if under_age_time is on, and calls onCallback.
        PluginHelper.runOnUiThreadSafe(new Runnable() {
            @Override
            public void run() {
                GleeNoRealNameInfoDialog ui = new GleeNoRealNameInfoDialog(contentCertification, new Runnable() {
                    @Override
                    public void run() {
                        checkVerifiedLogic();
                    }
                });
                ui.show();
            }
        });
    }

    // 成年实名认证弹窗
    public void showSuccessAlert() {
        PluginHelper.runOnUiThreadSafe(new Runnable() {
            @Override
            public void run() {
                SimpleWidgets.getInstance().showAlert(new SimpleWidgets.ShowAlertDialogParams(successMessage, "实名认证", "进入游戏"), new Action() {
                    @Override
                    public void execute() {
                        // Does nothing if the callback has already run, as when verification came
                        // from the timer's prompt.
                        onCallback();
                    }
                });
            }
        });
    }

    // 防沉迷认证弹窗
    public void showCertificationAlert(Boolean force) {
        // force is passed to the dialog; checkTimer's path always passes true, while checkRealName
        // passes the real_name_verifies_force choice.
        PluginHelper.runOnUiThreadSafe(new Runnable() {
            @Override
            public void run() {
                GleeNoRealNameAlertDialog ui = new GleeNoRealNameAlertDialog(serverData.userId, force, new GleeNoRealNameAlertDialog.Callback() {
                    @Override
                    public void run(GleeNoRealNameAlertDialog.Result result) {

                        // A successful result replaces verifiedInfo and marks the user verified,
                        // so later checks in checkVerifiedLogic and checkTimer treat the user by
                        // the new age.
                        if (result.isVerified) {
                            serverData.verifiedInfo = new LoginServerResult.VerifiedInfo();
                            serverData.verifiedInfo.age = result.age;
                            serverData.verifiedInfo.name = result.name;
                            serverData.verifiedInfo.idCard = result.idCard;
                            serverData.verifiedInfo.birthday = result.birthday;
                            serverData.verified = true;
                            // For example, an age of 18 shows the success alert, and an age of 17
                            // shows the minor restrictions first.
                            if (result.age >= CERTIFICATION_ALLOW_AGE_18) {
                                showSuccessAlert();
                            } else {
                                showMinorInfo();
                            }
                        } else {
                            // An unverified result continues without verification, applying the
                            // one-hour rule if unverified_1h_popup is on, and then calls
                            // onCallback.
                            checkVerifiedLogic();
                        }
                    }
                });

                ui.show();
            }
        });
    }
}
