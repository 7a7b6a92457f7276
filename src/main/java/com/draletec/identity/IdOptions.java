/*
 * Plain holder of identity settings, filled by IdOptionsBuilder; any reference field may be left
 * null.
 */
package com.draletec.identity;

import android.content.Context;

public final class IdOptions {
  public Context context;
  public String appId;
  public String appName;
  public String appChannel;
  public boolean logEnabled;
  public OaidSource supplier;
  public String globalIdUrl;
  public String logUrl;
}
