/*
 * One downloaded file listed in AddNewMap's sheet, with its stored name and its displayed title.
 */
package filelist;

public class FileItem {
    public String name;
    public String title;
}
