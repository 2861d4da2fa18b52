package com.prirotec.drawer.models;

import java.io.Serializable;

/**
 * An entry of the configuration's host_urls; nothing reads its members.
 */
public class UserModel implements Serializable {
}
