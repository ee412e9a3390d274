/*
 * Stand-in for MagicIndicator's IPagerIndicator; the stand-in navigator draws none.
 */
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

public interface IPagerIndicator {
}
