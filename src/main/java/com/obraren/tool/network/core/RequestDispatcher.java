package com.obraren.tool.network.core;

public class RequestDispatcher {
}
