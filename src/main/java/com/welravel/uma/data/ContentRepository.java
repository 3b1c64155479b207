package com.welravel.uma.data;

public class ContentRepository {
}
