/*
 * Widget link model bound by Gson from the exact field names url_compact, widget and url, since
 * none carries SerializedName. getWebLinks returns a list of these.
 */
package com.solriro.streaming.data.network.model;

public class WebLink {

	private String url_compact;

	private String widget;

	private String url;

	public String getUrl_compact ()
	{
		return url_compact;
	}

	public void setUrl_compact (String url_compact)
	{
		this.url_compact = url_compact;
	}

	public String getWidget ()
	{
		return widget;
	}

	public void setWidget (String widget)
	{
		this.widget = widget;
	}

	public String getUrl ()
	{
		return url;
	}

	public void setUrl (String url)
	{
		this.url = url;
	}


	@Override
	public String toString()
	{
		return "ClassPojo [url_compact = "+url_compact+", widget = "+widget+", url = "+url+"]";
	}
}
