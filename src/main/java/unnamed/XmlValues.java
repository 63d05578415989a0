/*
 * Pulls the text between the first <tag> and the first </tag> in a string by plain index search,
 * not by parsing XML. The four public fields are not read or written by these methods.
 */
package unnamed;

public class XmlValues
{
	public String first;
	public String second;
	public String third;
	public String fourth;

	/**
	 * Returns "" if either marker is missing. Only the first pair is used, so nested or repeated
	 * tags give the text up to the first closing tag.
	 */
	public static String extractTag(String p, final String data) {
		if (p.indexOf("<" + data + ">") == -1 || p.indexOf("</" + data + ">") == -1) {
			return "";
		}
		p = p.substring(p.indexOf("<" + data + ">") + ("<" + data + ">").length(), p.indexOf("</" + data + ">"));
		return p;
	}

	/**
	 * Uses the same extraction. A missing tag, or text Integer.parseInt rejects such as " 5" with
	 * a space, gives 0.
	 */
	public static int parseTagInt(String p, final String data) {
		if (p.indexOf("<" + data + ">") == -1 || p.indexOf("</" + data + ">") == -1) {
			return 0;
		}
		p = p.substring(p.indexOf("<" + data + ">") + ("<" + data + ">").length(), p.indexOf("</" + data + ">"));
		try {
			return Integer.parseInt(p);
		}
		catch (Exception ex) {
			return 0;
		}
	}
}
