/*
 * Title-only GFSPPage screen reached under a separate activity class.
 */
package cn.lorvaria.daypaoskill;

public class NewGiftPage extends GFSPPage {
}
