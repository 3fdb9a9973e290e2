/*
 * Holds the policy reply as a status code plus a nested Obj carrying pageUrl, each read through a
 * plain getter.
 */
package orange.light.wallpaper.entity;

/**
 * Reply of api/getPolicyInfo.
 */
public class PolicyInfoModel {
    private int code;
    private Obj obj;

    public int getCode() {
        return code;
    }

    public Obj getObj() {
        return obj;
    }

    public static class Obj {
        private String pageUrl;

        public String getPageUrl() {
            return pageUrl;
        }
    }
}
