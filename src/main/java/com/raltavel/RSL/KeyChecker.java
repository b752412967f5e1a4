package com.raltavel.RSL;

import com.raltavel.util.Log;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;

/**
 * A request to the app's server. Subclasses add parameters with addParam(String, String) and read
 * the reply in readReply(DataInputStream). execute() sends the parameters and the app key as a form
 * POST on a background thread.
 */
public abstract class KeyChecker
{
	private static final int TIMEOUT_MS = 6000;

	private static String appKey;

	private final String url;

	private final ArrayList<String> keys = new ArrayList<String>();

	private final ArrayList<String> values = new ArrayList<String>();

	/**
	 * Sets the key that identifies the app to the server.
	 * 
	 * @param key
	 */
	public static void setAppKey(String key)
	{
		appKey = key;
	}

	public KeyChecker(String url)
	{
		this.url = url;
	}

	/**
	 * Adds a parameter. A null value is sent empty.
	 * 
	 * @param key
	 * @param value
	 */
	public void addParam(String key, String value)
	{
		keys.add(key);
		values.add(value == null ? "" : value);
	}

	/**
	 * Reads the server's reply. Runs under {@link RSLMainApp#lock}.
	 * 
	 * @param in
	 * @throws IOException
	 */
	public abstract void readReply(DataInputStream in) throws IOException;

	/**
	 * Sends the request in the background; a failure is logged.
	 */
	public void execute()
	{
		new Thread()
		{
			@Override
			public void run()
			{
				try
				{
					byte[] reply = send();
					synchronized (RSLMainApp.lock)
					{
						readReply(new DataInputStream(new ByteArrayInputStream(reply)));
					}
				}
				catch (IOException e)
				{
					Log.write(e);
				}
			}
		}.start();
	}

	/**
	 * Posts the form and answers the whole reply, so the parser holds the lock only while it
	 * reads.
	 */
	private byte[] send() throws IOException
	{
		StringBuilder form = new StringBuilder("appKey=").append(URLEncoder.encode(appKey, "UTF-8"));
		for (int i = 0; i < keys.size(); i++)
			form.append('&').append(URLEncoder.encode(keys.get(i), "UTF-8")).append('=')
					.append(URLEncoder.encode(values.get(i), "UTF-8"));

		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		try
		{
			conn.setConnectTimeout(TIMEOUT_MS);
			conn.setReadTimeout(TIMEOUT_MS);
			conn.setDoOutput(true);
			conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
			OutputStream out = conn.getOutputStream();
			out.write(form.toString().getBytes("UTF-8"));
			out.close();

			InputStream in = conn.getInputStream();
			ByteArrayOutputStream reply = new ByteArrayOutputStream();
			byte[] buffer = new byte[1024];
			for (int n; (n = in.read(buffer)) > 0;)
				reply.write(buffer, 0, n);
			in.close();
			return reply.toByteArray();
		}
		finally
		{
			conn.disconnect();
		}
	}
}
