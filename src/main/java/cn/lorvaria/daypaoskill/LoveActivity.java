/*
 * Same title-only screen as GFSPPage, started under its own class name.
 */
package cn.lorvaria.daypaoskill;

public class LoveActivity extends GFSPPage {
}
