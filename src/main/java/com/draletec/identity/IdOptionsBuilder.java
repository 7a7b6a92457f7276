/*
 * Collects identity settings through chained setters, each of which returns this same builder.
 * build then copies the current values into a new IdOptions. The context is fixed at construction,
 * and every other value is optional.
 */
package com.draletec.identity;

import android.content.Context;

public final class IdOptionsBuilder {
  private Context context;
  private String appId;
  private String appName;
  private String appChannel;
  /**
   * Logging stays off unless setLogEnabled(true) is called; every other setting except the context
   * starts as null.
   */
  private boolean logEnabled = false;
  private OaidSource supplier;
  private String globalIdUrl;
  private String logUrl;

  public IdOptionsBuilder(Context context) {
    this.context = context;
  }

  public final IdOptionsBuilder setAppId(String appId) {
    this.appId = appId;
    return this;
  }

  public final IdOptionsBuilder setAppName(String appName) {
    this.appName = appName;
    return this;
  }

  public final IdOptionsBuilder setAppChannel(String appChannel) {
    this.appChannel = appChannel;
    return this;
  }

  public final IdOptionsBuilder setLogEnabled(boolean isLogEnabled) {
    this.logEnabled = isLogEnabled;
    return this;
  }

  public final IdOptionsBuilder setSupplier(OaidSource supplier) {
    this.supplier = supplier;
    return this;
  }

  public final IdOptionsBuilder setGlobalIdUrl(String globalIdUrl) {
    this.globalIdUrl = globalIdUrl;
    return this;
  }

  public final IdOptionsBuilder setLogUrl(String logUrl) {
    this.logUrl = logUrl;
    return this;
  }

  /**
   * Each call makes a fresh IdOptions from the current values, so later setter calls do not change
   * options already built, though the context and supplier objects themselves are shared by
   * reference.
   */
  public final IdOptions build() {
    IdOptions options = new IdOptions();
    options.context = context;
    options.appId = appId;
    options.appName = appName;
    options.appChannel = appChannel;
    options.logEnabled = logEnabled;
    options.supplier = supplier;
    options.globalIdUrl = globalIdUrl;
    options.logUrl = logUrl;
    return options;
  }
}
