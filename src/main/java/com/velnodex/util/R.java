package com.velnodex.util;

public final class R
{
}
