/*
 * Holds one shared GameManager, created when the class loads, with the game info and the login
 * session data; userSessionData stays null until setUserSessionData stores the server's login
 * result.
 */
package com.dravitia.sdklibs.game;

import com.dravitia.sdklibs.server.protols.LoginServerResult;

public class GameManager {
    public static GameManager instance = new GameManager();

    public GameInfo gameInfo = new GameInfo();
    public LoginServerResult.ServerData userSessionData = null;

    public static GameManager getInstance() {
        return instance;
    }

    public GameInfo getGameInfo() {
        return this.gameInfo;
    }

    public void setUserSessionData(LoginServerResult.ServerData userSessionData) {
        this.userSessionData = userSessionData;
    }

    public LoginServerResult.ServerData getUserSessionData() {
        return this.userSessionData;
    }

}
