package com.xm.ark.statistics.statpackage;

public class StatPackageManager {
}
