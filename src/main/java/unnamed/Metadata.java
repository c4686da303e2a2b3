/*
 * Holds a title, summary, url, tags and extra JSON. Every field stays null until its setter runs,
 * and setters and getters pass the same references through without copying.
 */
package unnamed;

import java.util.List;

import org.json.JSONObject;

public class Metadata {
	private String title;
	private String summary;
	private String url;
	private List<String> tags;
	private JSONObject extras;

	public String getUrl() {
		return url;
	}

	public List<String> getTags() {
		return tags;
	}

	public JSONObject getExtras() {
		return extras;
	}

	public String getTitle() {
		return title;
	}

	public String getSummary() {
		return summary;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public void setTags(List<String> tags) {
		this.tags = tags;
	}

	public void setExtras(JSONObject extras) {
		this.extras = extras;
	}

	public void setSummary(String summary) {
		this.summary = summary;
	}
}
