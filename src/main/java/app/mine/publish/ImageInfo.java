/*
 * Plain holder for one image's uri string, absolute path and integer type, with a toString that
 * prints all three fields.
 */
package app.mine.publish;

public class ImageInfo {

    public int type = 0;
    public String uriString;
    public String absPath;

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("ImageInfo{");
        sb.append("uriString=").append(uriString);
        sb.append("absPath=").append(absPath);
        sb.append(", type=").append(type);
        sb.append('}');
        return sb.toString();
    }
}
