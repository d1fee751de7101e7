package com.obreno.wawapak.util;

/** An owner of bitmaps that ResourceControl recycles for it. */
public interface ResourceUserInterface {
}
