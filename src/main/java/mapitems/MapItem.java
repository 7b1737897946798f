/*
 * Row data for one saved map in the main list: id, title, icon and colour.
 */
package mapitems;

public class MapItem {
    public int id;
    public String title;
    public String icon;
    public int color;
}
