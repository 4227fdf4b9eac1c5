/*
 * Connects the web UI's download page to the local download store. It turns stored records into
 * JSON for the page and adds, starts, pauses, cancels and deletes downloads. It reports back
 * through the WebFragment main handler or through returned JSON strings. Adding inserts the record
 * through DownloadInfoDao before DownloadManager queues it, and deletion cancels unfinished
 * downloads before removing the file and record. Deletion results list the ids whose records could
 * not be deleted, and rcode is -1 whenever that list is non-empty.
 */
package com.huawei.support.mobile.enterprise.module.download.jsintf;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.WebView;

import com.huawei.hedex.mobile.common.utility.FileUtils;
import com.huawei.hedex.mobile.common.utility.JsonUtil;
import com.huawei.support.mobile.enterprise.R;
import com.huawei.support.mobile.enterprise.common.config.StoragePaths;
import com.huawei.support.mobile.enterprise.common.entity.DownloadEntity;
import com.huawei.support.mobile.enterprise.common.entity.RequesDownList;
import com.huawei.support.mobile.enterprise.common.entity.ResponDownList;
import com.huawei.support.mobile.enterprise.common.entity.ResponseEntity;
import com.huawei.support.mobile.enterprise.common.utils.FeedbackDialogs;
import com.huawei.support.mobile.enterprise.common.utils.FileNameUtils;
import com.huawei.support.mobile.enterprise.common.utils.NetworkUtils;
import com.huawei.support.mobile.enterprise.module.download.dao.DownloadInfoDao;
import com.huawei.support.mobile.enterprise.module.download.thread.DownloadManager;
import com.huawei.support.mobile.enterprise.module.web.ui.WebFragment;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class DownloadIntf {
    /**
     * Used for every DAO, DownloadManager, network and dialog call in this class; WebLoadTask also
     * reads it directly to query records.
     */
    Context context;
    public DownloadIntf(Context context) {
        this.context = context;
    }

    /**
     * Packs one download's progress (down of total), id and status into a DownloadEntity and
     * serialises it, with all other fields left at their defaults.
     */
    public String buildDownloadStatus(int down, int total, int downloadId, int status) {
        DownloadEntity downloadEntity = new DownloadEntity();
        if (downloadEntity != null) {
            downloadEntity.id = downloadId;
            downloadEntity.total = total;
            downloadEntity.down = down;
            downloadEntity.status = status;
            return JsonUtil.toJson(downloadEntity);
        }
        return "";
    }

    /**
     * Builds the page's list response from the unfinished count (type 2), the finished count (type
     * 1), the download directory and one page of records from searchPage.
     */
    public String buildDownloadList(int downloadType, String orderBy, int downloadChannel, int statusMessage) {
    	int totalUnfinished = DownloadInfoDao.getInstance().countByType(this.context, 2);
    	int totalFinished;
    	// An empty orderBy counts every finished record; a non-empty one is passed as the name
    	// argument of countByTypeAndName, the same value searchPage receives.
    	if (orderBy.equals(""))
    		totalFinished = DownloadInfoDao.getInstance().countByType(this.context, 1);
    	else
    		totalFinished = DownloadInfoDao.getInstance().countByTypeAndName(this.context, 1, orderBy);
        ArrayList<DownloadEntity> result = DownloadInfoDao.getInstance().searchPage(this.context, downloadChannel, downloadType, statusMessage, orderBy);
        ResponDownList respon = new ResponDownList();
        respon.rcode = 0;
        respon.totalFinished = totalFinished;
        respon.totalUnfinished = totalUnfinished;
        respon.path = StoragePaths.downloadDir;
        respon.type = downloadType;
        // Converting the list also rechecks each file on disk and writes its existence flag back,
        // so listing has database side effects.
        respon.dataList = toEntityArray(result);
        // A null result gives null, while an empty result still returns JSON, with a null
        // dataList.
        if (result != null)
            return JsonUtil.toJson(respon);
        else
            return null;
    }

    /**
     * Deletes every record in eid using the delFile option of idRespon. Returns rcode 0 with an
     * empty errorMsg, or rcode -1 listing the ids whose records survived.
     */
    protected String processDownloadList(ArrayList<DownloadEntity> eid, RequesDownList idRespon, ResponseEntity<RequesDownList> lsr) {
        List<RequesDownList> errorArray = new ArrayList();
        for (int i = 0; i < eid.size(); i++) {
            DownloadEntity entity = DownloadInfoDao.getInstance().queryById(this.context, eid.get(i).id);
            // Finished records (type 1) only have their file and record removed; any other type is
            // first cancelled in DownloadManager and then removed the same way.
            if (entity != null)
                if (entity.type == 1) {
                    deleteFileIfNeeded(idRespon, errorArray, entity);
                } else {
                    DownloadManager.cancelDownload(entity, this.context);
                    deleteFileIfNeeded(idRespon, errorArray, entity);
                }
        }
        if (errorArray != null && errorArray.size() > 0) {
            lsr.errorMsg = errorArray;
            lsr.rcode = -1;
            return JsonUtil.toJson(lsr);
        }
        lsr.errorMsg = errorArray;
        lsr.rcode = 0;
        return JsonUtil.toJson(lsr);
    }

    /**
     * Asks the web fragment to refresh, with status 1 and type 1; nothing is sent while its
     * handler is not set.
     */
    public void notifyDownloadsChanged() {
        Message msg = new Message();
        Bundle bundle = new Bundle();
        bundle.putInt("status", 1);
        bundle.putInt("type", 1);
        msg.setData(bundle);
        if (WebFragment.getMainHandle() != null)
        	WebFragment.getMainHandle().sendMessage(msg);
    }

    // Records the id as failed when its record could not be removed.
    public void collectMissingId(int id, List<RequesDownList> list) {
        boolean result = DownloadInfoDao.getInstance().deleteById(id, this.context);
        if (!result) {
            RequesDownList downloadIds = new RequesDownList();
            downloadIds.id = id;
            list.add(downloadIds);
        }
    }

    /**
     * Runs WebLoadTask on the JSON request; the task deletes the matching records and answers the
     * page's JavaScript callback.
     */
    public void loadDownloadListAsync(WebView webview, String json) {
        (new WebLoadTask(this, webview)).execute(new String[]{json});
    }

    /**
     * Applies a page action to the stored download typeId. Actions 1 and 2 both queue it, and 3
     * pauses it and returns DownloadManager's result. Any other action, or an unknown id, returns
     * true with no effect.
     */
    public boolean applyDownloadAction(int typeId, int downloadType) {
        DownloadEntity entity = DownloadInfoDao.getInstance().queryById(this.context, typeId);
        if (entity != null)
            switch (downloadType) {
                default:
                    return true;
                case 1:
                case 2:
                    DownloadManager.enqueueDownload(this.context, entity);
                    return true;
                case 3:
                    return DownloadManager.pauseDownload(this.context, entity);
            }
        return true;
    }

    /**
     * Deletes the downloads in a request such as {idList:[{id:5,delFile:0}]} and returns the rcode
     * JSON; a missing or empty idList returns an empty string instead.
     */
    public String deleteDownloads(String json) {
        Type type = new DownloadListType(this).getType();
        ResponseEntity eventResp = (ResponseEntity) JsonUtil.fromJson(json, type);
        RequesDownList[] idRespon = (RequesDownList[]) eventResp.idList;
        ResponseEntity<RequesDownList> lsr = new ResponseEntity();
        String jsonStr = "";
        if (idRespon != null && idRespon.length != 0) {
            ArrayList<RequesDownList> errorArray = new ArrayList();
            for (int i = 0; i < idRespon.length; i++) {
                DownloadEntity entity = DownloadInfoDao.getInstance().queryById(this.context, idRespon[i].id);
                processDownloadEntity(entity, idRespon[i], errorArray);
            }
            jsonStr = buildErrorResponse(lsr, errorArray);
        }
        return jsonStr;
    }

    /**
     * Same per-entity rule as processDownloadList; an id with no stored record is skipped and
     * never reported.
     */
    private void processDownloadEntity(DownloadEntity entity, RequesDownList downRespon, List<RequesDownList> downloadIds) {
        if (entity != null)
            if (entity.type == 1) {
                deleteFileIfNeeded(downRespon, downloadIds, entity);
            } else {
                DownloadManager.cancelDownload(entity, this.context);
                deleteFileIfNeeded(downRespon, downloadIds, entity);
            }
    }

    /**
     * Gives rcode -1 with the failed ids when there are any, otherwise rcode 0 with the empty
     * list.
     */
    private String buildErrorResponse(ResponseEntity<RequesDownList> lsr, List<RequesDownList> downloadIds) {
        if (downloadIds != null && downloadIds.size() > 0) {
            lsr.errorMsg = downloadIds;
            lsr.rcode = -1;
            return JsonUtil.toJson(lsr);
        }
        lsr.errorMsg = downloadIds;
        lsr.rcode = 0;
        return JsonUtil.toJson(lsr);
    }

    /**
     * A delFile of 0 deletes the file along with the record; any other value keeps the file and
     * only removes the record. When the file is found but File.delete returns false, the record
     * stays and its id is not added to the list.
     */
    public void deleteFileIfNeeded(RequesDownList downRespon, List<RequesDownList> downloadIds, DownloadEntity entity) {
        if (downRespon.delFile == 0) {
			// Sanitising here matches the sanitising applied when the download is added and when
			// the list is shown.
			entity.name = FileNameUtils.sanitizeFileName(entity.name);
			String fileName = entity.name;
    		File newF = FileUtils.findFileInDirectory(StoragePaths.downloadDir, fileName);
    		if(newF != null) {
                boolean flag = newF.delete();
                if (flag)
                    collectMissingId(entity.id, downloadIds);
                return;
            }
        	// No file was found on disk, so only the record is removed.
        	collectMissingId(entity.id, downloadIds);
        } else {
            collectMissingId(entity.id, downloadIds);
        }
    }

    /**
     * Hands the parsed request to the web fragment as message type 3 under the key download.
     */
    public void sendDownloadResult(ResponseEntity<RequesDownList> downloadsRespon) {
        Message msg = new Message();
        Bundle bundle = new Bundle();
        bundle.putSerializable("download", downloadsRespon);
        bundle.putInt("type", 3);
        msg.setData(bundle);
        WebFragment.getMainHandle().sendMessage(msg);
    }

    /**
     * Stores and queues each requested file. The int parameter shadows the context field and only
     * picks the confirmation text: 0 gives download_task_add, and anything else gives
     * download_task_added.
     */
    public void addDownloads(ResponseEntity<RequesDownList> downloadsRespon, int context) {
        if (downloadsRespon != null)
            for (RequesDownList respon : downloadsRespon.list) {
                if (respon != null) {
                    DownloadEntity entity = new DownloadEntity();
                    // Appending with & assumes respon.url already carries a query string.
                    entity.url = respon.url + "&fromAPP=EnterpriseMobile";
					// The sanitised name is made unique against stored records, so two requests
					// for the same file get distinct names.
					entity.name = DownloadInfoDao.getInstance().generateUniqueFileName(this.context, FileNameUtils.sanitizeFileName(respon.name));
                    entity.typeId = getFileTypeId(entity.name);
                    // New records start as type 2 with status 2, the unfinished group that
                    // buildDownloadList counts.
                    entity.type = 2;
                    entity.status = 2;
                    entity.date = System.currentTimeMillis();
                    entity.total = respon.size;
                    int networkType = NetworkUtils.getNetworkType(this.context);
                    // On network type 1 the page is only told to refresh and the loop stops, so
                    // neither this request nor any later one is added.
                    if (1 == networkType) {
                        notifyDownloadsChanged();
                        break;
                    }
                    long id = DownloadInfoDao.getInstance().insert(this.context, entity);
                    // An id of -1 skips queuing and the dialog; otherwise the row id is written
                    // back and set on the entity before the download is queued.
                    if (id != -1L) {
                        DownloadInfoDao.getInstance().updateDownloadId((int)id, this.context);
                        entity.id = (int) id;
                        DownloadManager.enqueueDownload(this.context, entity);
                        (new FeedbackDialogs()).showMessage(this.context,(context == 0) ? R.string.download_task_add : R.string.download_task_added,
                                R.string.alert_message_title);
                    }
                }
            }
    }

    public void parseJsonAsync(String json) {
        (new JsonResultTask(this)).execute(new String[]{json});
    }

    /**
     * Maps the text after the last dot, ignoring case: report.PDF gives 1, book.epub gives 2, and
     * anything else gives 0. A name with no dot is used whole, so a file named pdf also gives 1.
     */
    public int getFileTypeId(String fileName){
    	int type = 0;
 	   if (!TextUtils.isEmpty(fileName)) {
 		  String extension = fileName.substring(fileName.lastIndexOf(".") + 1, fileName.length());  
 	      Log.i("DownloadIntf",extension);
 	    	if ("pdf".equalsIgnoreCase(extension))
 	    		type = 1;
 	    	else if ("epub".equalsIgnoreCase(extension))
 	    		type = 2;
 	   }  
 	   return type;
    }
    
    /**
     * Returns null for a null or empty list, so the page gets no dataList rather than an empty
     * array.
     */
    private DownloadEntity[] toEntityArray(List<DownloadEntity> entity){
    	if (entity == null || entity.isEmpty())
    		return null;
    	
    	DownloadEntity[] entityItems;
        entityItems = new DownloadEntity[entity.size()];
        for(int i =0; i<entity.size(); i++){
        	DownloadEntity item = entity.get(i);
        	checkFileExists(item);
        	entityItems[i] = item;
        }
        return entityItems;
    }
    
    /**
     * Sets isExist, both on the entity and in the database, from whether the sanitised name is
     * found in the download directory.
     */
    private void checkFileExists(DownloadEntity entity){
    	if (entity != null) {
			entity.name = FileNameUtils.sanitizeFileName(entity.name);
			File file = FileUtils.findFileInDirectory(StoragePaths.downloadDir, entity.name);
			if (file != null) {
				// isExist is 0 when the file was found and 1 when it is missing.
				entity.isExist = 0;
				DownloadInfoDao.getInstance().updateExitFlag(entity.id, this.context, 0);

			} else {
				entity.isExist = 1;
				DownloadInfoDao.getInstance().updateExitFlag(entity.id, this.context, 1);
			}
    	}
    }
}
