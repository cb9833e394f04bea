package telefonica.internship.bcardoso.stimuli;

import android.os.AsyncTask;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;

/**
 * Helper class that fetches data, either JSON or HTML.<br/>
 */
final class FetchTextTask extends AsyncTask {
	private AbstractWebBasedStimulusActivity activity;

	FetchTextTask(AbstractWebBasedStimulusActivity activity) {
		this.activity = activity;
	}

	/**
	 * Downloads the text at the given URL.<br/>
	 * 
	 * @param params The HTTP URL to retrieve text from, and that URL's expected charset.
	 */
	private String downloadText(String... params) {
		// the text data to download
		String text = null;

		// Both params are required, URL first and charset second. They are read outside the try,
		// so a missing one throws here instead of showing the error.
		String url = params[0];
		String charset = params[1];
		try {
			URLConnection connection = new URL(url).openConnection();
			// The same charset is requested from the server and used to decode the body.
			connection.setRequestProperty("Accept-Charset", charset);
			InputStream response = connection.getInputStream();
			try {
				// read it in
				BufferedReader reader = new BufferedReader(new InputStreamReader(response, charset));
				StringBuilder builder = new StringBuilder();
				// readLine drops line breaks, so the lines are joined with no separator.
				for(String line; (line = reader.readLine()) != null;) {
					builder.append(line);
				}
				reader.close();
				// done!
				text = builder.toString();
			} finally {
				// also closed when reading fails
				response.close();
			}
		} catch(MalformedURLException e) {
			e.printStackTrace();
			// Every failure reports through showUnreachableError and leaves text null.
			activity.showUnreachableError();
		} catch(UnsupportedEncodingException e) {
			e.printStackTrace();
			activity.showUnreachableError();
		} catch(IOException e) {
			e.printStackTrace();
			activity.showUnreachableError();
		} catch(Exception e) {
			e.printStackTrace();
			activity.showUnreachableError();
		}
		return text;
	}

	/**
	 * Download text data.<br/>
	 * <br/>
	 * @return The text data.
	 */
	@Override
	protected final Object doInBackground(Object[] params) {
		return downloadText((String[]) params);
	}

	/**
	 * Handles processing when the text download call finishes.<br/>
	 * <br/>
	 * @param resultParam The text data, or null.
	 */
	@Override
	protected final void onPostExecute(Object resultParam) {
		String result = (String) resultParam;

		// null means the download failed, and onDataReceived is then not called, so subclasses
		// only see successful downloads. This runs on the UI thread.
		if(result != null) {
			activity.onDataReceived(result);
		}
	}
}
