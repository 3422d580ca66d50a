-- SafariAspect 写入与读取的日志表
CREATE TABLE IF NOT EXISTS log_cs_req (
  id varchar(32) NOT NULL PRIMARY KEY,
  req_time datetime,
  ip varchar(64),
  country varchar(64),
  area varchar(64),
  region varchar(64),
  city varchar(64),
  county varchar(64),
  isp varchar(64),
  terminal varchar(32),
  device_name varchar(128),
  device_id varchar(128),
  device_os varchar(64),
  device_token varchar(255),
  device_ver varchar(64),
  lang varchar(32),
  version varchar(32),
  net_type varchar(32),
  sub_type varchar(64),
  inf_class varchar(255),
  inf_method varchar(128),
  inf_desc varchar(255),
  data text
);

CREATE TABLE IF NOT EXISTS log_cs_res (
  id varchar(32) NOT NULL PRIMARY KEY,
  res_time datetime,
  req_id varchar(32),
  use_time bigint,
  data text
);

CREATE TABLE IF NOT EXISTS log_ip (
  id varchar(32) NOT NULL PRIMARY KEY,
  create_time datetime,
  ip varchar(64),
  country varchar(64),
  area varchar(64),
  region varchar(64),
  city varchar(64),
  county varchar(64),
  isp varchar(64)
);
