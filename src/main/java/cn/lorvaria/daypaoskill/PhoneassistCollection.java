/*
 * Title-only GFSPPage screen, told apart from the others only by its class.
 */
package cn.lorvaria.daypaoskill;

public class PhoneassistCollection extends GFSPPage {
}
