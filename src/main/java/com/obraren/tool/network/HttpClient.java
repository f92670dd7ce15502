package com.obraren.tool.network;

public class HttpClient {
}
