// Stand-in for the ad SDK's ad response (read and written with Moshi).
package a.a.a.a;

public class e {

    static final String TYPE_RICH_MEDIA = "rich_media";
    static final String TYPE_IMAGE_MEDIA = "image_media";

    private String responseType;
    private String sourceURL;
    private String ctaLink;
    private String impressionLink;
    private String cbid;
    private String divid;

    public boolean isResponseTypeRichMedia() {
        return TYPE_RICH_MEDIA.equals(responseType);
    }

    public boolean isResponseTypeImageMedia() {
        return TYPE_IMAGE_MEDIA.equals(responseType);
    }

    public String getSourceURL() {
        return sourceURL;
    }

    public String getCtaLink() {
        return ctaLink;
    }

    public String getImpressionLink() {
        return impressionLink;
    }

    public String getCBID() {
        return cbid;
    }

    public String getDIVID() {
        return divid;
    }
}
