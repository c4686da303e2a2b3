/*
 * Builds a user entity from JSON. The UserInfo superclass parses whatever is passed to its
 * constructor, and the private static extract then fills userName, avatarUrl and description from
 * a JSON object. The nested factory constructs an entity from one or two objects and runs extract
 * on the first one. The overridden extract() does the same work using getUserData().
 */
package com.ss.android.account;

import org.json.JSONObject;

import unnamed.UserInfo;

public class AbsAccountUserEntity extends UserInfo
{
   public String userName;
   public String avatarUrl;
   public String description;
   public String getAvatarUrl()
   {
    return avatarUrl;
   }

   public String getDescription()
   {
        return description;
   }

   public String getUserName()
   {
        return userName;
   }

   public static class AbsUserInfoFactory
    {
        public UserInfo parseUserInfo(JSONObject paramJSONObject)
                throws Exception

        {
            AbsAccountUserEntity localUser = new AbsAccountUserEntity(paramJSONObject);
            extract(localUser, paramJSONObject);
            return localUser;
        }



         /**
          * The message object only reaches the constructor; the display fields are read from the
          * data object alone.
          */
         public UserInfo parseUserInfo(JSONObject dataJSONObject, JSONObject messageJSONObject) throws Exception
         {
                AbsAccountUserEntity localUser = new AbsAccountUserEntity(dataJSONObject, messageJSONObject);
                extract(localUser, dataJSONObject);
                return localUser;

         }
    }


    public AbsAccountUserEntity()
    {
    }

    public AbsAccountUserEntity(JSONObject data)
    {
        super(data);
    }

    /**
     * The superclass parsing runs first, and the display fields are read from getUserData() after
     * it.
     */
    @Override
    public void extract()
            throws Exception
    {
        super.extract();
        extract(this, getUserData());
    }

    /**
     * A "name" key takes priority over "username". If neither key is present, userName keeps its
     * earlier value, which is null on a new entity. optString returns "" for a missing key, so
     * avatarUrl and description are always overwritten. For example, {"username":"a"} gives
     * userName "a", avatarUrl "" and description "".
     */
    private static void extract(AbsAccountUserEntity data, JSONObject unnamed)
            throws Exception
    {
        if (unnamed.has("name"))
        {
            data.userName = unnamed.optString("name");
            data.avatarUrl = unnamed.optString("avatar_url");
            data.description = unnamed.optString("description");
        }
        else if (unnamed.has("username"))
        {
            data.userName = unnamed.optString("username");
            data.avatarUrl = unnamed.optString("avatar_url");
            data.description = unnamed.optString("description");
        }
        else{
          data.avatarUrl = unnamed.optString("avatar_url");
          data.description = unnamed.optString("description");
        }


    }

    public AbsAccountUserEntity(JSONObject data, JSONObject class1)
    {
        super(data, class1);
    }
}
