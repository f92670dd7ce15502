package com.obraren.tool.network.volley;

public class CacheStrategy {
}
