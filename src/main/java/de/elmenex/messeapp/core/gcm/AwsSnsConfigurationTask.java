/*
 * Registers the device's push token with Amazon SNS on a background thread. configureEndpoint
 * picks a path by the endpoint ARN stored under aws_endpoint_arn in shared preferences. With none
 * stored it creates a platform endpoint and saves the returned ARN; otherwise it checks that the
 * stored endpoint still exists and rewrites its token, enabled flag and custom user data. If that
 * existence check throws, the update path falls back to creating a new endpoint. Both paths attach
 * the same JSON user data, and errors are logged, never rethrown.
 */
package de.elmenex.messeapp.core.gcm;

import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.util.Log;

import com.amazonaws.regions.Region;
import com.amazonaws.regions.Regions;
import com.amazonaws.services.sns.AmazonSNSClient;
import com.amazonaws.services.sns.model.CreatePlatformEndpointRequest;
import com.amazonaws.services.sns.model.CreatePlatformEndpointResult;
import com.amazonaws.services.sns.model.GetEndpointAttributesRequest;
import com.amazonaws.services.sns.model.SetEndpointAttributesRequest;

import de.elmenex.messeapp.core.AppSettings;
import de.elmenex.messeapp.core.activities.DashboardActivity;
import de.elmenex.messeapp.core.tools.CoreUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * AsyncTask that creates/updates the PlatfomEndpoint in AwsSns
 */
public class AwsSnsConfigurationTask extends AsyncTask<Void, Void, Void> {

	private static final String TAG = "AwsSnsConfigurationTask";

	/**
	 * Push token given by the caller; sent as the endpoint token on create and as the Token
	 * attribute on update.
	 */
	private String token;

	public AwsSnsConfigurationTask(String token) {
		this.token = token;
	}

	@Override
	protected Void doInBackground(Void... params) {
		return configureEndpoint(params);
	}

	/**
	 * params is unused; the stored ARN alone decides between create and update.
	 */
	protected Void configureEndpoint(Void... params) {

		String endpointArn = CoreUtils.getPreferences().getString("aws_endpoint_arn", null);

		if (endpointArn == null) {

			createEndpoint();
		} else {

			updateEndpoint();
		}

		return null;
	}

	private void createEndpoint() {

		CreatePlatformEndpointRequest cpeRequest = new CreatePlatformEndpointRequest();

		cpeRequest.setToken(token);
		cpeRequest.setCustomUserData(buildCustomUserData());
		cpeRequest.setPlatformApplicationArn(AppSettings.getInstance().apiBaseUrl);

		AmazonSNSClient snsClient = new AmazonSNSClient(DashboardActivity.getInstance().getCredentialsProvider());
		// Both create and update talk to the EU_WEST_1 region, at the endpoint the url_aws_sns
		// setting names.
		snsClient.setRegion(Region.getRegion(Regions.EU_WEST_1));
		snsClient.setEndpoint(CoreUtils.getStringByName("url_aws_sns"));

		try {
			// On success the new ARN is persisted, so the next run takes the update path. Any
			// exception leaves preferences untouched, so the next run tries to create again.
			CreatePlatformEndpointResult cpeResult = snsClient.createPlatformEndpoint(cpeRequest);
			SharedPreferences.Editor edit = CoreUtils.getPreferences().edit();
			edit.putString("aws_endpoint_arn", cpeResult.getEndpointArn());
			edit.apply();
		} catch (Exception e) {
			Log.e(TAG, "failed to create platform endpoint", e);
		}
	}

	private void updateEndpoint() {

		// Re-read here; configureEndpoint only calls this when the ARN is set, so the null check
		// matters only for other callers.
		String endpointArn = CoreUtils.getPreferences().getString("aws_endpoint_arn", null);
		if (endpointArn != null) {

			AmazonSNSClient snsClient = new AmazonSNSClient(DashboardActivity.getInstance().getCredentialsProvider());
			snsClient.setRegion(Region.getRegion(Regions.EU_WEST_1));
			snsClient.setEndpoint(CoreUtils.getStringByName("url_aws_sns"));

			GetEndpointAttributesRequest getEndpointAttributesRequest = new GetEndpointAttributesRequest();
			getEndpointAttributesRequest.setEndpointArn(endpointArn);

			try {
				// The result is ignored; the call only proves the endpoint exists, and any
				// exception drops to the outer catch, which creates a new endpoint.
				snsClient.getEndpointAttributes(getEndpointAttributesRequest);

				SetEndpointAttributesRequest setEndpointAttributesRequest = new SetEndpointAttributesRequest();
				setEndpointAttributesRequest.setEndpointArn(endpointArn);

				Map<String, String> map = new HashMap<>();
				// Re-enables the endpoint and refreshes its token and user data in one call, so a
				// changed token replaces the old one on the same ARN.
				map.put("Enabled", "true");
				map.put("Token", token);
				map.put("CustomUserData", buildCustomUserData());

				setEndpointAttributesRequest.setAttributes(map);

				// Nested try so that a failing set is only logged and does not trigger the create
				// fallback in the outer catch.
				try {
					snsClient.setEndpointAttributes(setEndpointAttributesRequest);
				} catch (Exception e) {
					Log.e(TAG, "failed to set endpoint attributes", e);
				}
			} catch (Exception e) {
				Log.w(TAG, "failed to get endpoint attributes, create new one");
				createEndpoint();
			}
		}
	}

	private String buildCustomUserData() {
		JSONObject userData = buildUserData();

		return userData.toString();
	}

	/**
	 * Builds an object with lang and env keys; protected so subclasses can extend it. On
	 * JSONException the object keeps whatever keys were already added and is still returned.
	 */
	protected JSONObject buildUserData() {
		JSONObject userData = new JSONObject();

		try {
			userData.put("lang", CoreUtils.getLanguage());
			userData.put("env", AppSettings.getInstance().environmentName);
		} catch (JSONException e) {
		}

		return userData;
	}
}
