/*
 * Holds everything needed to post one scheduled local notification. It converts the notification
 * to and from a String through Java serialization, so it can be stored as text and rebuilt. Apart
 * from plain field access, the only logic is the stage bit checks and the Companion codec.
 * Companion.to writes the object stream and maps each byte to one ISO-8859-1 character, and
 * Companion.from reverses that mapping before reading the stream.
 */
package com.dravitia.sdk.plugins.gleesdk.localpush;

import android.app.Activity;

import com.dravitia.sdk.isdkplugin.localpush.params.NotifyTemplate.AvailableStage;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.nio.charset.Charset;

/**
 * Every field is written by Companion, so adding, removing or retyping fields changes the stream.
 * With no serialVersionUID declared, Java derives one from the class shape. A string written under
 * an earlier shape then fails in from with InvalidClassException.
 */
public final class NotifyObject implements Serializable {

    /**
     * 推送Id,必须唯一，否则容易被重复推送
     */
    private String identifier = "0";

    private int notifyId;

    /**
     * 推送标题
     */
    private String title = "";

    /**
     * 推送Ticker提示
     */
    private String ticker;

    /**
     * 推送子标题
     */
    private String subText;

    /**
     * 推送内容
     */
    private String content = "";
    /**
     * 推送跳转参数
     */
    private String param;
    /**
     * 第一次推送的日期
     */
    private Long firstTime;
    /**
     * 推送时唤起的界面
     */
    private Class<? extends Activity> activityClass;
    /**
     * 推送的小图
     */
    private int icon;

    /**
     * 推送间隔
     */
    private long[] times;

    /**
     * 通知时是否启用短促提示音
     */
    private boolean enableSoundTip;

    /**
     * These defaults differ from the zero values: sound is on, the stage is background-only and
     * big-text style is on. Vibrate and light stay false, and times starts as an empty array
     * rather than null.
     */
    public NotifyObject() {
        times = new long[0];
        enableSoundTip = true;
        availableStage = AvailableStage.BACKGROUND.value;
        isBigText = true;
    }

    /**
     * 通知时是否伴随震动
     */
    private boolean enableVibrateTip;
    /**
     * 通知时是否启用呼吸灯
     */
    private boolean enableLightTip;

    private int availableStage;

    private boolean isBigText;

    public final String getIdentifier() {
        return identifier;
    }

    public final void setIdentifier(String identifier) {
        this.identifier = identifier;
    }

    public final int getNotifyId() {
        return notifyId;
    }

    public final void setNotifyId(int notifyId) {
        this.notifyId = notifyId;
    }

    public final String getTitle() {
        return title;
    }

    public final void setTitle(String title) {
        this.title = title;
    }

    public final String getTicker() {
        return ticker;
    }

    public final void setTicker(String ticker) {
        this.ticker = ticker;
    }

    public final String getSubText() {
        return subText;
    }

    public final void setSubText(String subText) {
        this.subText = subText;
    }

    public final String getContent() {
        return content;
    }

    public final void setContent(String content) {
        this.content = content;
    }

    public final String getParam() {
        return param;
    }

    public final void setParam(String param) {
        this.param = param;
    }

    /**
     * Boxed, so it is null until setFirstTime is called, and unboxing it before then throws
     * NullPointerException.
     */
    public final Long getFirstTime() {
        return firstTime;
    }

    public final void setFirstTime(Long firstTime) {
        this.firstTime = firstTime;
    }

    public final Class<? extends Activity> getActivityClass() {
        return activityClass;
    }

    public final void setActivityClass(Class<? extends Activity> activityClass) {
        this.activityClass = activityClass;
    }

    public final int getIcon() {
        return icon;
    }

    public final void setIcon(int icon) {
        this.icon = icon;
    }

    public final long[] getTimes() {
        return times;
    }

    public final void setTimes(long[] times) {
        this.times = times;
    }

    public final boolean getEnableSoundTip() {
        return enableSoundTip;
    }

    public final void setEnableSoundTip(boolean enableSoundTip) {
        this.enableSoundTip = enableSoundTip;
    }

    public final boolean getEnableVibrateTip() {
        return enableVibrateTip;
    }

    public final void setEnableVibrateTip(boolean enableVibrateTip) {
        this.enableVibrateTip = enableVibrateTip;
    }

    public final boolean getEnableLightTip() {
        return enableLightTip;
    }

    public final void setEnableLightTip(boolean enableLightTip) {
        this.enableLightTip = enableLightTip;
    }

    public final int getAvailableStage() {
        return availableStage;
    }

    public final void setAvailableStage(int availableStage) {
        this.availableStage = availableStage;
    }

    public final boolean isBigText() {
        return isBigText;
    }

    public final void setBigText(boolean isBigText) {
        this.isBigText = isBigText;
    }

    /**
     * Tests that every bit of the FOREGROUND value is set, so stages combine as a bitmask. For
     * example, a stage of FOREGROUND.value | BACKGROUND.value makes both this check and
     * isAvailableBackground return true.
     */
    public final boolean isAvailableForeground() {
        return (availableStage & AvailableStage.FOREGROUND.value) == AvailableStage.FOREGROUND.value;
    }

    public final boolean isAvailableBackground() {
        return (availableStage & AvailableStage.BACKGROUND.value) == AvailableStage.BACKGROUND.value;
    }

    public static final class Companion {
        /**
         * Raw-byte form of to, without the ISO-8859-1 text step.
         */
        public final byte[] toBytes(NotifyObject obj) throws IOException {
            ByteArrayOutputStream byteStream = new ByteArrayOutputStream();
            ObjectOutputStream objectStream = new ObjectOutputStream(byteStream);
            objectStream.writeObject(obj);
            // Closing the object stream flushes its buffered block data. Taking the byte array
            // before this would give a truncated stream.
            objectStream.close();
            byte[] bytes = byteStream.toByteArray();
            byteStream.close();
            return bytes;
        }

        /**
         * Expects a string produced by to. A character above U+00FF cannot be encoded and becomes
         * '?', so readObject then fails. A stream holding another type fails the cast with
         * ClassCastException.
         */
        public final NotifyObject from(String content) throws IOException, ClassNotFoundException {
            // ISO-8859-1 把每个字符一一映射回原字节
            Charset charset = Charset.forName("ISO-8859-1");
            byte[] bytes = content.getBytes(charset);
            ByteArrayInputStream byteStream = new ByteArrayInputStream(bytes);
            ObjectInputStream objectStream = new ObjectInputStream(byteStream);
            NotifyObject notifyObject = (NotifyObject) objectStream.readObject();

            objectStream.close();
            byteStream.close();
            return notifyObject;
        }

        public final String to(NotifyObject obj) throws IOException {
            ByteArrayOutputStream byteStream = new ByteArrayOutputStream();
            ObjectOutputStream objectStream = new ObjectOutputStream(byteStream);
            objectStream.writeObject(obj);
            objectStream.close();
            byte[] bytes = byteStream.toByteArray();
            // Each byte becomes exactly one char in U+0000 to U+00FF, so the string length equals
            // the byte count and from recovers the bytes unchanged.
            Charset charset = Charset.forName("ISO-8859-1");
            String result = new String(bytes, charset);
            byteStream.close();
            return result;
        }

        private Companion() {
        }
    }

    /**
     * Single shared codec instance. The private constructor keeps it the only one.
     */
    public static final Companion Companion = new Companion();

    /**
     * Static form of Companion.to, the form the Kotlin callers use.
     */
    public static String to(NotifyObject obj) throws IOException {
        return Companion.to(obj);
    }
}
