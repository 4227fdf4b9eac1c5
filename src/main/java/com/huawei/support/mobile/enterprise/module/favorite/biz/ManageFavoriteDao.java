package com.huawei.support.mobile.enterprise.module.favorite.biz;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.huawei.hedex.mobile.common.utility.JsonUtil;
import com.huawei.hedex.mobile.common.utility.Logger;
import com.huawei.support.mobile.enterprise.common.entity.FavoriteEntity;
import com.huawei.support.mobile.enterprise.common.entity.RequesDownList;
import com.huawei.support.mobile.enterprise.common.entity.ResponseEntity;
import com.huawei.support.mobile.enterprise.module.favorite.dao.FavoriteDao;

import java.util.ArrayList;
import java.util.List;

/**
 * Business Logic about favorite
 */
public class ManageFavoriteDao {

    /**
     * Log tag
     */
    public static final String TAG = "ManageFavoriteDad";

    /**
     * add favorite entity to database
     * 
     * @param context
     * @param json attr list by json
     */
    public void addFavorite(Context context, String json) {
        // Null or empty input is ignored, so nothing is inserted and no id is taken.
        if (json == null || json.equals("")) {
            return;
        }
        // convert to favorite entity
        RequesDownList requesDownList = (RequesDownList) JsonUtil.fromJson(json,
                new TypeToken<RequesDownList>() {
                }.getType());
        if (requesDownList != null) {
            // add entity to db
            int maxId = FavoriteDao.getInstance().getMaxId(context);
            FavoriteEntity favoriteEntity = new FavoriteEntity();
            favoriteEntity.id = maxId;
            favoriteEntity.date = System.currentTimeMillis();
            favoriteEntity.url = requesDownList.url;
            // The name is passed through uniqueName before storing, so the stored name can differ
            // from the one sent by the page.
            String nameRepeat = FavoriteDao.getInstance().uniqueName(context, requesDownList.name);
            favoriteEntity.name = nameRepeat;

            long rowId = FavoriteDao.getInstance().insert(context, favoriteEntity);
            // SQLiteDatabase.insert returns -1 on failure; in that case the temporary id is left
            // as is and nothing is logged.
            if (rowId != -1) {
                // id is same as rownum
                FavoriteDao.getInstance().updateId((int) rowId, context);
                Logger.debug(TAG, "add favorite successed");
            }
        }
    }

    /**
     * delete some favorite entities by id
     * 
     * @param context
     * @param json contains favorite id List
     * @return return failed entity id
     */
    public String deleteFavorite(Context context, String json) {
        // The result is dereferenced right away, so this method relies on the JSON parsing to a
        // non-null entity; callers filter out null and empty strings first.
        ResponseEntity<RequesDownList> responseEntity = (ResponseEntity<RequesDownList>) JsonUtil
                .fromJson(json, new TypeToken<ResponseEntity<RequesDownList>>() {
                }.getType());
        RequesDownList[] favoriteLsit = responseEntity.idList;
        ResponseEntity<RequesDownList> newEntity = new ResponseEntity<RequesDownList>();
        String resultJson = "";
        List<RequesDownList> listFailed = new ArrayList<RequesDownList>();
        // A missing or empty id list returns an empty string rather than a JSON response with
        // rcode 0.
        if (favoriteLsit == null || favoriteLsit.length == 0) {
            // nothing to delete
            return resultJson;
        }
        // Each id is deleted on its own; a failure does not stop the loop, it only records that
        // id.
        for (int i = 0; i < favoriteLsit.length; i++) {
            boolean falseBoo = FavoriteDao.getInstance().deleteById(context, favoriteLsit[i].id);
            if (!falseBoo) {
                RequesDownList failid = new RequesDownList();
                failid.id = favoriteLsit[i].id;
                listFailed.add(failid);
            }
        }
        // Both branches send the failed list as errorMsg; rcode is -1 when any delete failed and 0
        // when all succeeded, where the list is empty.
        if (listFailed.size() > 0) {
            newEntity.errorMsg = listFailed;
            newEntity.rcode = -1;
            resultJson = JsonUtil.toJson(newEntity);
        } else {
            newEntity.errorMsg = listFailed;
            newEntity.rcode = 0;
            resultJson = JsonUtil.toJson(newEntity);
        }
        return resultJson;
    }

    /**
     * get some favorite entities by paging info
     * 
     * @param context
     * @param curIdx current index
     * @param pageSize page size
     * @return favorite entities, format ResponseEntity
     */
    public String getFavoriteEntities(Context context, int curIdx, int pageSize) {
        // get total size of favorite
        int totalSize = FavoriteDao.getInstance().getCount(context);
        // get the result of favorite list by paging info
        List<FavoriteEntity> favoriteEntityList = FavoriteDao.getInstance().queryPage(context,
                curIdx, pageSize);
        FavoriteEntity[] favoriteReponEntity = null;
        if (favoriteEntityList != null) {
            favoriteReponEntity = new FavoriteEntity[favoriteEntityList.size()];
            for (int i = 0; i < favoriteEntityList.size(); i++) {
                favoriteReponEntity[i] = (FavoriteEntity) favoriteEntityList.get(i);
            }
        }
        ResponseEntity<FavoriteEntity> responseEntity = new ResponseEntity<FavoriteEntity>();
        responseEntity.rcode = 0;
        responseEntity.dataList = favoriteReponEntity;
        responseEntity.totalSize = totalSize;
        String resultJson = null;
        // When queryPage returns null the result is null instead of JSON, even though the count
        // was already read.
        if (favoriteEntityList != null) {
            resultJson = JsonUtil.toJson(responseEntity);
        }
        return resultJson;
    }

}
