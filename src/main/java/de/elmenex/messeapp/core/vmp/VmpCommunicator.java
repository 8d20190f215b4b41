/*
 * Runs one HTTP exchange with the portal in an AsyncTask and reports how it went. GET checks the
 * stored login, and POST also sends the favourite exhibitors as XML. onPreExecute shows a blocking
 * progress dialog and keeps the screen on. doInBackground performs the request and turns the
 * parsed status into a VmpResult. onPostExecute removes the dialog, shows an alert for any
 * failure, calls the callback and clears the screen flag again.
 */
package de.elmenex.messeapp.core.vmp;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.util.Log;
import android.util.Xml;
import android.view.WindowManager;

import com.j256.ormlite.dao.CloseableIterator;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.PreparedQuery;
import com.j256.ormlite.stmt.QueryBuilder;

import de.elmenex.messeapp.core.AppSettings;
import de.elmenex.messeapp.core.StringResourceIds;
import de.elmenex.messeapp.core.activities.MainActivity;
import de.elmenex.messeapp.core.network.HttpMethod;
import de.elmenex.messeapp.core.ormlite.exhibitor.Exhibitor;
import de.elmenex.messeapp.core.ormlite.exhibitor.ExhibitorUserContent;
import de.elmenex.messeapp.core.ormlite.userprofile.VmpUserProfile;
import de.elmenex.messeapp.core.tools.CoreUtils;

import java.io.IOException;
import java.io.StringWriter;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.sql.SQLException;
import java.util.Date;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.xmlpull.v1.XmlSerializer;

public class VmpCommunicator 
{
	private static final String LOG_TAG = "VMP Communicator";
	/**
	 * The same 20-second limit applies to connecting, reading and writing.
	 */
	private static final int TIMEOUT_MS = 20000;
	
    public static void fetchData(VmpCallback callback) 
    {
    	VmpCommunicator.runRequest(callback, HttpMethod.GET);
    }

    public static void postData(VmpCallback callback)
    {
    	VmpCommunicator.runRequest(callback, HttpMethod.POST);
    }
    
    private static void runRequest(VmpCallback callback, HttpMethod method)
    {
    	// The catch covers only creating and starting the task here; failures in the background
    	// request are turned into a VmpResult instead.
    	try {
    		AsyncTask<Void, Void, VmpResult> task = VmpCommunicator.createRequestTask(callback, method);
    		task.execute();
    	}
    	catch (Exception e) {
    		Log.e(VmpCommunicator.LOG_TAG, "fetchDataFromWebservice failed", e);
    	}
    }
	
    private static AsyncTask<Void, Void, VmpResult> createRequestTask(final VmpCallback callback, final HttpMethod method) {
        // Created on the calling thread, as is the task; AsyncTask must be started from the UI
        // thread.
        final ProgressDialog pd = new ProgressDialog(MainActivity.getInstance());

        return new AsyncTask<Void, Void, VmpResult>() {
            @Override
            protected VmpResult doInBackground(Void... params) {
                return performRequest(params);
            }
            @Override
            protected void onPostExecute(VmpResult result) 
            {
               	handleResult(result);
            }
            @Override
			protected void onPreExecute()
			{
				MainActivity.getInstance().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

				if (method == HttpMethod.GET)
					pd.setMessage(CoreUtils.getResString(StringResourceIds.user_profile_vmp_check_login));
				else
					pd.setMessage(CoreUtils.getResString(StringResourceIds.user_profile_vmp_post_message));
				
				// The dialog cannot be dismissed by the user; only handleResult closes it.
				pd.setCancelable(false);
				pd.setCanceledOnTouchOutside(false);
				pd.show();
			}
            
            private VmpResult performRequest(Void... params) {
            	try {
            		// The parser comes first: its constructor sets the profile DAO that buildPortalUrl reads.
            		VmpParser parser = new VmpParser(MainActivity.getInstance().getDatabaseHelper(), method);
            		String url = VmpParser.buildPortalUrl(method);
            		// No portal URL means no portal profile for the selected topic, i.e. nobody is logged in.
            		if (url == null) {
            			return VmpResult.NOT_LOGGED_IN;
            		}
            		// A new client is built for each request with the timeouts above.
            		OkHttpClient client = new OkHttpClient.Builder()
            				.connectTimeout(TIMEOUT_MS, TimeUnit.MILLISECONDS)
            				.readTimeout(TIMEOUT_MS, TimeUnit.MILLISECONDS)
            				.writeTimeout(TIMEOUT_MS, TimeUnit.MILLISECONDS).build();
            		Request.Builder requestBuilder = new Request.Builder().url(url);
            		// GET carries the login in the URL; POST sends it with the favourites in the body.
            		if (method == HttpMethod.POST) {
            			requestBuilder.post(RequestBody.create(MediaType.parse("text/xml; charset=utf-8"), writeFavorites()));
            		}
            		Response response = client.newCall(requestBuilder.build()).execute();
            		// Parsing the body sets parser.statusCode, which the checks below read.
            		parser.readVmpData(response.body().charStream());
            		response.close();
            		// The portal reports its status as the code element of the XML.
            		if (parser.statusCode == HttpURLConnection.HTTP_OK) {
            			return VmpResult.OK;
            		} else if (parser.statusCode == HttpURLConnection.HTTP_UNAUTHORIZED) {
            			return VmpResult.WRONG_CREDENTIALS;
            		}
            		return VmpResult.INTERNAL_ERROR;
            	} catch (SocketTimeoutException e) {
            		Log.w(VmpCommunicator.LOG_TAG, "timeout", e);
            		// Timeouts are told apart from other failures so the user sees the timeout
            		// message.
            		return VmpResult.CONNECTION_TIMEOUT;
            	} catch (Exception e) {
            		Log.e(VmpCommunicator.LOG_TAG, "request failed", e);
            		return VmpResult.INTERNAL_ERROR;
            	}
            }
            
            // Runs on the UI thread after the request, whatever its outcome.
            private void handleResult(VmpResult result) {
	            if (pd.isShowing()) {
	            	pd.dismiss();
	            }
	            
	            String errorTitle  = "";
	            String errorDetail = "";
	            
	    		// OK has no case, so both texts stay empty and no alert is shown.
	    		switch (result)
	    		{
	    		case CONNECTION_TIMEOUT: 
	    			errorTitle  = CoreUtils.getResString(StringResourceIds.user_profile_timeout_error_title);
	    			errorDetail = CoreUtils.getResString(StringResourceIds.user_profile_vmp_timeout_error_text);
	    			break;
	    		case NOT_LOGGED_IN:
	    		case WRONG_CREDENTIALS: 
	    			errorTitle  = CoreUtils.getResString(StringResourceIds.user_profile_vmp_login_error_title);
	    			errorDetail = CoreUtils.getResString(StringResourceIds.user_profile_vmp_login_error_text);
	    			break;
	    		case INTERNAL_ERROR:
	    			errorTitle  = CoreUtils.getResString(StringResourceIds.user_profile_internal_error_title);
	    			errorDetail = CoreUtils.getResString(StringResourceIds.user_profile_vmp_internal_error_text);
	    			break;
	            }
	            
	            if (!errorTitle.isEmpty()) {
	            	CoreUtils.showAlert(MainActivity.getInstance(), errorTitle, errorDetail, android.R.attr.alertDialogIcon);
	            }
	            
	            // notify caller
	            if (callback != null) {
	            	callback.onResult(result);
	            }
	            
	            // Undoes the keep-screen-on flag from onPreExecute, after the callback has run.
	            MainActivity.getInstance().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            }
        };
    }
    
    /**
     * The POST body: the portal login of the selected topic as attributes of the root element,
     * which holds the favourite entries.
     */
    private static String writeFavorites() throws IOException, SQLException
    {
        Dao<VmpUserProfile, String> profileDao = MainActivity.getInstance().getDatabaseHelper().getDao(VmpUserProfile.class);
        // The profile of the selected topic supplies the login attributes of the root element.
        VmpUserProfile profile = profileDao.queryForFirst(profileDao.queryBuilder()
                .where().eq("topic", AppSettings.getInstance().selectedTopic).prepare());

        StringWriter writer = new StringWriter();
        XmlSerializer xml = Xml.newSerializer();
        xml.setOutput(writer);
        // The declared UTF-8 matches the charset in the POST content type.
        xml.startDocument("UTF-8", null);
        xml.startTag(null, "tradeshowPlannerData");
        xml.attribute(null, "key", profile.getPortalAuthKey());
        xml.attribute(null, "portal", profile.getPortalName());
        xml.attribute(null, "login", profile.getLoginName());
        xml.attribute(null, "password", profile.getPassword());
        writeFavoriteEntries(xml);
        xml.endTag(null, "tradeshowPlannerData");
        xml.endDocument();
        return writer.toString();
    }

    /**
     * Appends one entry element per favourite exhibitor of the selected topic.
     */
    private static void writeFavoriteEntries(XmlSerializer xml) throws IOException, SQLException 
    {
    	Dao<Exhibitor, ?> exhibitorDao = MainActivity.getInstance().getDatabaseHelper().getDao(Exhibitor.class);
        Dao<ExhibitorUserContent, ?> exhibitorUserContentDao = MainActivity.getInstance().getDatabaseHelper().getDao(ExhibitorUserContent.class);
        
        QueryBuilder<Exhibitor, ?> queryBuilder = exhibitorDao.queryBuilder();
        queryBuilder.where().eq("topic", AppSettings.getInstance().selectedTopic);

        QueryBuilder<ExhibitorUserContent, ?> queryBuilderUserContent = exhibitorUserContentDao.queryBuilder();
        // A favoriteTimestamp greater than 0 marks a favourite, so the join keeps only exhibitors
        // that have one.
        queryBuilderUserContent.where().gt("favoriteTimestamp", 0);

        PreparedQuery<Exhibitor> query = queryBuilder.join(queryBuilderUserContent).prepare();
        
        CloseableIterator<Exhibitor> iterator = exhibitorDao.iterator(query);

        while (iterator.hasNext()) {
 	
        	Exhibitor ex = iterator.next();

        	xml.startTag(null, "entry");
        	// Each entry has the form entry internalKey type="COMPANY" with a timestamp child.
        	xml.attribute(null, "internalKey", ex.getIdAlias());
        	xml.attribute(null, "type", "COMPANY");
        	
        	xml.startTag(null, "timestamp");
        	// The favourite timestamp is read as milliseconds since the epoch and written in ISO
        	// 8601.
        	xml.text(CoreUtils.formatIso8601WithColon(new Date(ex.getUserContent().getFavoriteTimestamp())));
        	xml.endTag(null, "timestamp");
        	
        	xml.endTag(null, "entry");
        }
        iterator.close();
    }
}
