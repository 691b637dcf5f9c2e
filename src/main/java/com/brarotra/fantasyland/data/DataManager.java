package com.brarotra.fantasyland.data;

/**
 * The player's identity, set from each game-state reply.
 */
public class DataManager
{
    public static final DataManager INSTANCE = new DataManager();

    private String userId;

    private DataManager()
    {
    }

    public String getUserId()
    {
        return userId;
    }

    public void setUserId(String userId)
    {
        this.userId = userId;
    }

    /**
     * True once the server has given a user id.
     */
    public boolean isLoggedIn()
    {
        return userId != null;
    }
}
