/*
 * Stores and reads strings, JSON-encoded objects and serialized lists in Redis, and also offers
 * lists, sets, sorted sets, counters, pub/sub and a simple key lock. The constructor reads the
 * redis bundle once and fills either the cluster client or the two single-host pools. Each data
 * method then follows the same pattern: check the shared static mode, run the command through the
 * matching client, and return a borrowed connection in a finally block. The object overloads
 * encode to JSON (or use ListTranscoder) and then delegate to the string methods. The static lock
 * methods always use jedisPool, so they need a prior constructor call in simple mode.
 */
package com.selbelor.dao;

import com.selbelor.util.ListTranscoder;

import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.ResourceBundle;
import java.util.Set;

import org.apache.commons.lang3.StringUtils;
import org.codehaus.jackson.JsonGenerationException;
import org.codehaus.jackson.map.JsonMappingException;
import org.codehaus.jackson.map.ObjectMapper;
import org.codehaus.jackson.type.JavaType;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import redis.clients.jedis.HostAndPort;
import redis.clients.jedis.Jedis;
import redis.clients.jedis.JedisCluster;
import redis.clients.jedis.JedisPool;
import redis.clients.jedis.JedisPoolConfig;
import redis.clients.jedis.JedisPubSub;
import redis.clients.jedis.JedisShardInfo;
import redis.clients.jedis.ShardedJedis;
import redis.clients.jedis.ShardedJedisPool;

/**
 * Wraps either a JedisCluster or single-host pools and picks one per call from the "redis.type"
 * setting. Every public method except subscribe is synchronized on the instance, so calls through one instance run
 * one at a time. Nearly all failures are logged and swallowed, and the method returns null, 0 or
 * an empty result instead.
 */
public class RedisClusterDao {

		// 日志记录
		private static Logger logger = LoggerFactory.getLogger(RedisClusterDao.class);
		/**
		 * The Lua release script below returns integer 1 when it deletes the key, which Jedis
		 * hands back as a Long. That is why this constant is a Long and not an int.
		 */
		private static final Long RELEASE_SUCCESS = 1L;
		/**
		 * Redis replies OK to a SET that took effect. With NX it replies nil when the key already
		 * exists.
		 */
		private static final String LOCK_SUCCESS = "OK";

		/**
		 * This is set only when redis.type is "cluster". Otherwise it stays null.
		 */
		private JedisCluster JC;
		/**
		 * This is set only in the single-host branch of the constructor. It serves every data
		 * command in simple mode.
		 */
		private ShardedJedisPool SHARDEDJEDISPOOL;

		/**
		 * This is static, so every instance and the static lock methods share the pool built by
		 * the most recent single-host constructor call.
		 */
		private static JedisPool jedisPool;

		/**
		 * This is static and rewritten by each constructor, so the last instance built decides the
		 * mode for all instances. Methods test only for "simple" and send every other value to JC.
		 */
		private static String redisType = "";
		private final static String redisClusterType = "cluster";
		private final static String redisSimpleType = "simple";

		public RedisClusterDao() {
			ResourceBundle bundle = ResourceBundle.getBundle("redis");
			if (bundle == null) {
				throw new IllegalArgumentException(
						"[redis.properties] is not found!");
			}
			redisType = bundle.getString("redis.type");

			// Any value other than "cluster" falls to the single-host branch below.
			if (redisType.equals(redisClusterType)) {

				String clusterHosts = bundle.getString("redis.cluster.hosts");
				String[] hosts = clusterHosts.split(";");
				Set<HostAndPort> jedisClusterNodes = new HashSet<HostAndPort>();
				for (String host : hosts) {
					if (!StringUtils.isEmpty(host)) {
						String[] parts = host.split(":");
						jedisClusterNodes.add(new HostAndPort(parts[0],
								Integer.parseInt(parts[1])));
					}
				}
				JedisPoolConfig config = new JedisPoolConfig();
				config.setMaxTotal(Integer.parseInt(bundle
						.getString("redis.pool.maxTotal")));
				config.setMaxIdle(Integer.parseInt(bundle
						.getString("redis.pool.maxIdle")));
				config.setMaxWaitMillis(Integer.parseInt(bundle
						.getString("redis.pool.maxWaitMillis")));
				// In cluster mode each borrowed connection is validated before use.
				config.setTestOnBorrow(true);

				int timeout = Integer.parseInt(bundle
						.getString("redis.pool.timeout"));
				JC = new JedisCluster(jedisClusterNodes, timeout, config);

			} else {

				if (bundle == null) {
					throw new IllegalArgumentException(
							"[redis.properties] is not found!");
				}
				JedisPoolConfig config = new JedisPoolConfig();
				config.setMaxTotal(Integer.parseInt(bundle
						.getString("redis.pool.maxTotal")));
				config.setMaxIdle(Integer.parseInt(bundle
						.getString("redis.pool.maxIdle")));
				config.setMaxWaitMillis(Integer.parseInt(bundle
						.getString("redis.pool.maxWaitMillis")));
				// In single-host mode borrowed connections are not checked. An idle evictor tests
				// them instead.
				config.setTestOnBorrow(false);

				config.setTestWhileIdle(true);
				// The evictor runs every 30 s and tests up to 10 idle connections per run. It
				// removes any connection that has been idle for at least 60 s.
				config.setTimeBetweenEvictionRunsMillis(30000);
				config.setNumTestsPerEvictionRun(10);
				config.setMinEvictableIdleTimeMillis(60000);

				String hostA = bundle.getString("redis.pool.host");
				int portA = Integer
						.parseInt(bundle.getString("redis.pool.port"));
				int timeout = Integer.parseInt(bundle
						.getString("redis.pool.timeout"));
				String password = bundle.getString("redis.pool.pass");
				// This list holds exactly one shard, so the sharded pool always routes to the one
				// configured host.
				List<JedisShardInfo> jdsInfoList = new ArrayList<JedisShardInfo>(
						1);

				JedisShardInfo infoA = new JedisShardInfo(hostA, portA, timeout);
				infoA.setPassword(password);
				jdsInfoList.add(infoA);
				// Two pools are built on the same host, config and password. The sharded pool
				// serves data commands, and jedisPool serves pub/sub and the lock methods.
				SHARDEDJEDISPOOL = new ShardedJedisPool(config, jdsInfoList);
				jedisPool = new JedisPool(config, hostA, portA, timeout,
						password);

			}

		}

		/**
		 * This method does nothing. All connections are already made in the constructor.
		 */
		public void init() {

		}

		/**
		 * Closes the sharded pool and the cluster client. jedisPool is static and shared by every
		 * instance and the static lock methods, so it is left open.
		 */
		public void destroy() {
			if (SHARDEDJEDISPOOL != null)
				SHARDEDJEDISPOOL.destroy();
			if (JC != null) {
				try {
					JC.close();
				} catch (Exception e) {
					logger.error("", e);
				}
			}
		}

		public synchronized void set(String key, String value) {
			if (redisType.equals(redisSimpleType)) {
				ShardedJedis jedis = null;
				try {
					jedis = SHARDEDJEDISPOOL.getResource();
					jedis.set(key, value);
				} catch (Exception e) {
					logger.error("set error!", e);
					// The connection is marked broken and the reference is nulled. This keeps the
					// finally block from handing the same connection back as healthy. The same
					// pattern repeats in every single-host branch below.
					SHARDEDJEDISPOOL.returnBrokenResource(jedis);
					jedis = null;
				} finally {
					SHARDEDJEDISPOOL.returnResource(jedis);
				}
			} else {
				try {
					JC.set(key, value);
				} catch (Exception e) {
					logger.error("set error!", e);
				}
			}
		}

		public synchronized String get(String key) {
			if (redisType.equals(redisSimpleType)) {
				ShardedJedis jedis = null;
				try {
					jedis = SHARDEDJEDISPOOL.getResource();
					// The finally block still runs after this return, so the connection goes back
					// to the pool before the caller receives the value.
					return jedis.get(key);
				} catch (Exception e) {
					logger.error("get error!", e);
					SHARDEDJEDISPOOL.returnBrokenResource(jedis);
					jedis = null;
					// Null here also means the key is absent, so callers cannot tell a failure
					// from a missing key.
					return null;
				} finally {
					SHARDEDJEDISPOOL.returnResource(jedis);
				}
			} else {
				try {
					return JC.get(key);
				} catch (Exception e) {
					logger.error("get error!", e);
					return null;
				}
			}
		}

		public synchronized String lset(String key, long index, String value) {
			if (redisType.equals(redisSimpleType)) {
				ShardedJedis jedis = null;
				try {
					jedis = SHARDEDJEDISPOOL.getResource();
					// A negative index counts from the tail, so -1 is the last element. An index
					// out of range makes Redis reply with an error, which ends up as null here.
					return jedis.lset(key, index, value);
				} catch (Exception e) {
					logger.error("", e);
					SHARDEDJEDISPOOL.returnBrokenResource(jedis);
					jedis = null;
					return null;
				} finally {
					SHARDEDJEDISPOOL.returnResource(jedis);
				}
			} else {
				try {
					return JC.lset(key, index, value);
				} catch (Exception e) {
					logger.error("", e);
					return null;
				}
			}
		}

		public synchronized String lset(String key, long index, Object value) {
			if (redisType.equals(redisSimpleType)) {
				ShardedJedis jedis = null;
				try {
					jedis = SHARDEDJEDISPOOL.getResource();
					ObjectMapper mapper = new ObjectMapper();
					// The value is stored as its JSON text. The element can therefore be read back
					// with rpop(key, clazz) or getList(key, clazz).
					String objectJson = mapper.writeValueAsString(value);
					return jedis.lset(key, index, objectJson);
				} catch (Exception e) {
					logger.error("", e);
					SHARDEDJEDISPOOL.returnBrokenResource(jedis);
					jedis = null;
					return null;
				} finally {
					SHARDEDJEDISPOOL.returnResource(jedis);
				}
			} else {
				try {
					ObjectMapper mapper = new ObjectMapper();
					String objectJson = mapper.writeValueAsString(value);
					return JC.lset(key, index, objectJson);
				} catch (Exception e) {
					logger.error("", e);
					return null;
				}
			}

		}

		public synchronized long del(String key) {
			if (redisType.equals(redisSimpleType)) {
				ShardedJedis jedis = null;
				try {
					jedis = SHARDEDJEDISPOOL.getResource();
					// Returns the number of keys removed (0 or 1). The catch also returns 0, so a
					// failure looks the same as a missing key.
					return jedis.del(key);
				} catch (Exception e) {
					logger.error("", e);
					SHARDEDJEDISPOOL.returnBrokenResource(jedis);
					jedis = null;
					return 0;
				} finally {
					SHARDEDJEDISPOOL.returnResource(jedis);
				}
			} else {
				try {
					return JC.del(key);
				} catch (Exception e) {
					logger.error("", e);
					return 0;
				}
			}
		}

		public synchronized void lpush(String key, String strings) {
			if (redisType.equals(redisSimpleType)) {
				ShardedJedis jedis = null;
				try {
					jedis = SHARDEDJEDISPOOL.getResource();
					// LPUSH adds at the head. Together with rpop, which takes from the tail, the
					// list behaves as a FIFO queue.
					jedis.lpush(key, strings);
				} catch (Exception e) {
					logger.error("", e);
					SHARDEDJEDISPOOL.returnBrokenResource(jedis);
					jedis = null;
				} finally {
					SHARDEDJEDISPOOL.returnResource(jedis);
				}
			} else {
				try {
					JC.lpush(key, strings);
				} catch (Exception e) {
					logger.error("", e);
				}
			}
		}

		public synchronized void lrem(String key, int count, String value) {
			if (redisType.equals(redisSimpleType)) {
				ShardedJedis jedis = null;
				try {
					jedis = SHARDEDJEDISPOOL.getResource();
					// Redis reads count as follows: greater than 0 removes from the head, less
					// than 0 from the tail, and 0 removes every match. The removed count is
					// discarded.
					jedis.lrem(key, count, value);
				} catch (Exception e) {
					logger.error("", e);
					SHARDEDJEDISPOOL.returnBrokenResource(jedis);
					jedis = null;
				} finally {
					SHARDEDJEDISPOOL.returnResource(jedis);
				}
			} else {
				try {
					JC.lrem(key, count, value);
				} catch (Exception e) {
					logger.error("", e);
				}
			}
		}

		public synchronized void lpush(String key, Object value) {
			try {
				ObjectMapper mapper = new ObjectMapper();
				String objectJson = mapper.writeValueAsString(value);
				// objectJson is statically a String, so this resolves to the String overload
				// instead of recursing into this one. The call re-enters the instance lock, which
				// Java allows. For example, passing the String hi through this overload stores
				// "hi" with quotes.
				this.lpush(key, objectJson);
			} catch (Exception e) {
				logger.error("", e);
			}
		}

		public synchronized String rpop(String key) {
			if (!redisType.equals(redisSimpleType)) {
				try {
					// Returns null both when the list is empty and on failure.
					return JC.rpop(key);
				} catch (Exception e) {
					logger.error("", e);
					return null;
				}
			} else {
				ShardedJedis jedis = null;
				try {
					jedis = SHARDEDJEDISPOOL.getResource();
					return jedis.rpop(key);
				} catch (Exception e) {
					logger.error("", e);
					SHARDEDJEDISPOOL.returnBrokenResource(jedis);
					jedis = null;
					return null;
				} finally {
					SHARDEDJEDISPOOL.returnResource(jedis);
				}
			}

		}

		public synchronized List<String> brpop(String key) {
			if (!redisType.equals(redisSimpleType)) {
				try {
					// 阻塞等待队列元素，超时参数单位为秒
					return JC.brpop(2000, key);
				} catch (Exception e) {
					logger.error("", e);
					return null;
				}
			} else {
				ShardedJedis jedis = null;
				try {
					jedis = SHARDEDJEDISPOOL.getResource();
					return jedis.brpop(key);
				} catch (Exception e) {
					logger.error("", e);
					SHARDEDJEDISPOOL.returnBrokenResource(jedis);
					jedis = null;
					return null;
				} finally {
					SHARDEDJEDISPOOL.returnResource(jedis);
				}
			}

		}

		public synchronized <T> T rpop(String key, Class<T> clazz) {
			if (!redisType.equals(redisSimpleType)) {
				try {
					ObjectMapper mapper = new ObjectMapper();
					String objectJson = JC.rpop(key);
					// An empty list yields null. The method returns null here rather than passing
					// null to readValue.
					if (objectJson == null) {
						return null;
					}
					return mapper.readValue(objectJson, clazz);

				} catch (Exception e) {
					logger.error("", e);
					return null;
				}
			} else {
				ShardedJedis jedis = null;
				try {
					ObjectMapper mapper = new ObjectMapper();
					jedis = SHARDEDJEDISPOOL.getResource();
					String objectJson = jedis.rpop(key);
					if (objectJson == null) {
						return null;
					}
					return mapper.readValue(objectJson, clazz);
				} catch (Exception e) {
					logger.error("", e);
					SHARDEDJEDISPOOL.returnBrokenResource(jedis);
					jedis = null;
					return null;
				} finally {
					SHARDEDJEDISPOOL.returnResource(jedis);
				}
			}
		}

		public synchronized List<String> lrange(String key, int start, int end) {
			if (!redisType.equals(redisSimpleType)) {
				try {
					// Both bounds are inclusive, and negative values count from the tail.
					return JC.lrange(key, start, end);

				} catch (Exception e) {
					logger.error("", e);
					return null;
				}
			} else {
				ShardedJedis jedis = null;
				try {
					jedis = SHARDEDJEDISPOOL.getResource();
					return jedis.lrange(key, start, end);
				} catch (Exception e) {
					logger.error("", e);
					SHARDEDJEDISPOOL.returnBrokenResource(jedis);
					jedis = null;
					return null;
				} finally {
					SHARDEDJEDISPOOL.returnResource(jedis);
				}
			}
		}

		public synchronized String ltrim(String key, int start, int end) {
			if (!redisType.equals(redisSimpleType)) {
				try {
					// Keeps only the inclusive range start..end and deletes the rest of the list.
					return JC.ltrim(key, start, end);

				} catch (Exception e) {
					logger.error("", e);
					return null;
				}
			} else {
				ShardedJedis jedis = null;
				try {
					jedis = SHARDEDJEDISPOOL.getResource();
					return jedis.ltrim(key, start, end);
				} catch (Exception e) {
					logger.error("", e);
					SHARDEDJEDISPOOL.returnBrokenResource(jedis);
					jedis = null;
					return null;
				} finally {
					SHARDEDJEDISPOOL.returnResource(jedis);
				}
			}
		}

		public synchronized List<String> getList(String key) {
			if (!redisType.equals(redisSimpleType)) {
				try {
					// Indices 0 to -1 cover the whole list.
					return JC.lrange(key, 0, -1);
				} catch (Exception e) {
					logger.error("", e);
					return null;
				}
			} else {
				ShardedJedis jedis = null;
				try {
					jedis = SHARDEDJEDISPOOL.getResource();
					return jedis.lrange(key, 0, -1);
				} catch (Exception e) {
					logger.error("", e);
					SHARDEDJEDISPOOL.returnBrokenResource(jedis);
					jedis = null;
					return null;
				} finally {
					SHARDEDJEDISPOOL.returnResource(jedis);
				}
			}
		}

		public synchronized <T> List<T> getList(String key, Class<T> clazz) {
			List<T> result = new ArrayList<T>();
			try {
				// If lrange fails it returns null, and the loop then throws into the catch. A
				// decoding error part-way through returns the elements decoded before it, not an
				// empty list.
				List<String> list = this.lrange(key, 0, -1);
				for (String s : list) {
					ObjectMapper mapper = new ObjectMapper();
					result.add(mapper.readValue(s, clazz));
				}
				return result;
			} catch (Exception e) {
				logger.error("", e);
			}
			return result;
		}

		public synchronized <T> List<T> getList(String key, Class<T> clazz,
				int size) {
			List<T> result = new ArrayList<T>();
			try {
				// The end index is inclusive, so up to size+1 elements come back. For example,
				// size 9 reads indices 0..9, which is ten items.
				List<String> list = this.lrange(key, 0, size);
				for (String s : list) {
					ObjectMapper mapper = new ObjectMapper();
					result.add(mapper.readValue(s, clazz));
				}
				return result;
			} catch (Exception e) {
				logger.error("", e);
			}
			return result;
		}

		public synchronized void addSet(String key, Set<String> set) {
			if (redisType.equals(redisSimpleType)) {
				ShardedJedis jedis = null;
				try {
					jedis = SHARDEDJEDISPOOL.getResource();
					// Each member is sent as its own SADD. If one fails, members added before it
					// remain in the set.
					for (String members : set) {
						jedis.sadd(key, members);
					}
				} catch (Exception e) {
					logger.error("", e);
					SHARDEDJEDISPOOL.returnBrokenResource(jedis);
					jedis = null;
				} finally {
					SHARDEDJEDISPOOL.returnResource(jedis);
				}
			} else {
				try {
					for (String members : set) {
						JC.sadd(key, members);
					}
				} catch (Exception e) {
					logger.error("", e);
				}
			}
		}

		public synchronized void addZset(String key, Double score, String member) {
			if (redisType.equals(redisSimpleType)) {
				ShardedJedis jedis = null;
				try {
					jedis = SHARDEDJEDISPOOL.getResource();
					// If the member already exists, ZADD only updates its score.
					jedis.zadd(key, score, member);
				} catch (Exception e) {
					logger.error("", e);
					SHARDEDJEDISPOOL.returnBrokenResource(jedis);
					jedis = null;
				} finally {
					SHARDEDJEDISPOOL.returnResource(jedis);
				}
			} else {
				try {
					JC.zadd(key, score, member);
				} catch (Exception e) {
					logger.error("", e);
				}
			}
		}

		public synchronized void deleteZset(String key, String member) {
			if (redisType.equals(redisSimpleType)) {
				ShardedJedis jedis = null;
				try {
					jedis = SHARDEDJEDISPOOL.getResource();
					jedis.zrem(key, member);
				} catch (Exception e) {
					logger.error("", e);
					SHARDEDJEDISPOOL.returnBrokenResource(jedis);
					jedis = null;
				} finally {
					SHARDEDJEDISPOOL.returnResource(jedis);
				}
			} else {
				try {
					JC.zrem(key, member);
				} catch (Exception e) {
					logger.error("", e);
				}
			}
		}

		public synchronized Set<String> getZset(String key, long start, long end) {
			if (redisType.equals(redisSimpleType)) {
				ShardedJedis jedis = null;
				try {
					jedis = SHARDEDJEDISPOOL.getResource();
					// Members come back in ascending score order over the inclusive rank range,
					// and -1 means the last member.
					Set<String> res = jedis.zrange(key, start, end);
					return res;
				} catch (Exception e) {
					logger.error("", e);
					SHARDEDJEDISPOOL.returnBrokenResource(jedis);
					jedis = null;
					return null;
				} finally {
					SHARDEDJEDISPOOL.returnResource(jedis);
				}

			} else {
				try {
					Set<String> res = JC.zrange(key, start, end);
					return res;
				} catch (Exception e) {
					logger.error("", e);
					return null;
				}
			}
		}

		public synchronized void set(String key, Object value) {
			ObjectMapper mapper = new ObjectMapper();
			String objectJson = "";
			try {
				// This uses the same String-overload resolution as lpush(key, Object). The JSON
				// text is stored as a plain string, so get(key, clazz) or getObjectList(key,
				// clazz) can read it.
				objectJson = mapper.writeValueAsString(value);
				this.set(key, objectJson);
			} catch (JsonGenerationException e) {
				logger.error("", e);
			} catch (JsonMappingException e) {
				logger.error("", e);
			} catch (IOException e) {
				logger.error("", e);
			}
		}

		public synchronized <T> T get(String key, Class<T> clazz) {
			try {
				String value = this.get(key);
				// A missing key returns null before decoding. Bad JSON also returns null through
				// the catch.
				if (value == null) {
					return null;
				}
				ObjectMapper mapper = new ObjectMapper();
				return mapper.readValue(value, clazz);
			} catch (Exception e) {
				logger.error("", e);
				return null;
			}
		}

		public synchronized <T> List<T> getObjectList(String key, Class<T> clazz) {
			try {
				logger.info("key=" + key);
				String value = this.get(key);
				if (value == null) {
					return null;
				}
				ObjectMapper mapper = new ObjectMapper();
				JavaType javaType = mapper.getTypeFactory()
						.constructParametricType(List.class, clazz);
				return mapper.readValue(value, javaType);
			} catch (Exception e) {
				logger.error("", e);
				return null;
			}
		}

		public synchronized void publish(String channel, String message) {
			if (redisType.equals(redisSimpleType)) {
				Jedis jedis = null;
				try {
					jedis = jedisPool.getResource();
					// In simple mode the message goes out unchanged.
					jedis.publish(channel, message);
				} catch (Exception e) {
					logger.error("", e);
					jedisPool.returnBrokenResource(jedis);
					jedis = null;
				} finally {
					jedisPool.returnResource(jedis);
				}
			} else {
				try {
					ObjectMapper mapper = new ObjectMapper();
					// In cluster mode the string is JSON-encoded first, so hi is published as "hi"
					// with surrounding quotes.
					JC.publish(channel, mapper.writeValueAsString(message));
				} catch (Exception e) {
					logger.error("", e);
				}
			}
		}
		
		public synchronized void publish(String channel, Object value) {
			if (redisType.equals(redisSimpleType)) {
				Jedis jedis = null;
				try {
					jedis = jedisPool.getResource();
					ObjectMapper mapper = new ObjectMapper();
					jedis.publish(channel, mapper.writeValueAsString(value));
				} catch (Exception e) {
					logger.error("", e);
					jedisPool.returnBrokenResource(jedis);
					jedis = null;
				} finally {
					jedisPool.returnResource(jedis);
				}
			} else {
				try {
					ObjectMapper mapper = new ObjectMapper();
					JC.publish(channel, mapper.writeValueAsString(value));
				} catch (Exception e) {
					logger.error("", e);
				}
			}
		}

		/**
		 * Subscribing blocks the calling thread until the JedisPubSub unsubscribes. The instance
		 * lock is not held, so other calls on the instance can proceed meanwhile.
		 */
		public void subscribe(JedisPubSub jedisPubSub,
				String... channels) {
			// In simple mode the borrowed jedisPool connection stays in use for the whole
			// subscription and returns to the pool only after the call ends.
			if (redisType.equals(redisSimpleType)) {
				Jedis jedis = null;
				try {
					jedis = jedisPool.getResource();
					jedis.subscribe(jedisPubSub, channels);
				} catch (Exception e) {
					logger.error("", e);
					jedisPool.returnBrokenResource(jedis);
					jedis = null;
				} finally {
					jedisPool.returnResource(jedis);
				}
			} else {
				try {
					JC.subscribe(jedisPubSub, channels);
				} catch (Exception e) {
					logger.error("", e);
				}
			}
		}

		/**
		 * The value is stored as the bytes from ListTranscoder.serialize under the key's bytes in
		 * the platform default charset. Read it back with the one-argument getObjectList, not with
		 * the JSON-based getters.
		 */
		public synchronized <T extends Serializable> void setObjectList(
				String key, List<T> value) {
			if (redisType.equals(redisSimpleType)) {
				ShardedJedis jedis = null;
				try {
					jedis = SHARDEDJEDISPOOL.getResource();
					ListTranscoder<T> transcoder = new ListTranscoder<T>();
					jedis.set(key.getBytes(), transcoder.serialize(value));
				} catch (Exception e) {
					logger.error("", e);
					SHARDEDJEDISPOOL.returnBrokenResource(jedis);
					jedis = null;
				} finally {
					SHARDEDJEDISPOOL.returnResource(jedis);
				}
			} else {
				try {
					ListTranscoder<T> transcoder = new ListTranscoder<T>();
					JC.set(key.getBytes(), transcoder.serialize(value));
				} catch (Exception e) {
					logger.error("", e);
				}
			}
		}

		public synchronized <T extends Serializable> List<T> getObjectList(
				String key) {
			// This reads with the same default-charset key bytes that setObjectList wrote with, so
			// both methods address the same key.
			if (redisType.equals(redisSimpleType)) {
				ShardedJedis jedis = null;
				try {
					jedis = SHARDEDJEDISPOOL.getResource();
					byte[] value = jedis.get(key.getBytes());
					if (value == null) {
						return null;
					}
					ListTranscoder<T> transcoder = new ListTranscoder<T>();
					return transcoder.deserialize(value);
				} catch (Exception e) {
					logger.error("", e);
					SHARDEDJEDISPOOL.returnBrokenResource(jedis);
					jedis = null;
					return null;
				} finally {
					SHARDEDJEDISPOOL.returnResource(jedis);
				}
			} else {
				try {
					byte[] value = JC.get(key.getBytes());
					if (value == null) {
						return null;
					}
					ListTranscoder<T> transcoder = new ListTranscoder<T>();
					return transcoder.deserialize(value);
				} catch (Exception e) {
					logger.error("", e);
					return null;
				}
			}
		}
		
		/**
		 * Returns the value after the increment, and a missing key starts from 0, giving 1. The
		 * catch also returns 0, which a real INCR gives only when the key held -1.
		 */
		public synchronized long incr(final String key) {
			
			if (redisType.equals(redisSimpleType)) {
				ShardedJedis jedis = null;
				try {
					jedis = SHARDEDJEDISPOOL.getResource();
					if(jedis == null){
						return 0;
					}
					return jedis.incr(key);
					
				} catch (Exception e) {
					logger.error("", e);
					SHARDEDJEDISPOOL.returnBrokenResource(jedis);
					jedis = null;
					return 0;
				} finally {
					SHARDEDJEDISPOOL.returnResource(jedis);
				}
			} else {
				try {
					return JC.incr(key);
				} catch (Exception e) {
					logger.error("", e);
					return 0;
				}
			}
		}
		
		/**
		 * redis分布式锁
		 */
		public static boolean tryGetDistributedLock(String lockKey, String requestId, int expireTime) {
		    // SET with NX and EX is retried in a loop with no pause until it succeeds. The method
		    // therefore returns true or throws, and holds one connection the whole time. The lock
		    // expires after expireTime seconds.
		    Jedis jedis = jedisPool.getResource();
			try {
				while (true) {
					String result = jedis.set(lockKey, requestId, "NX", "EX", expireTime);
					if (LOCK_SUCCESS.equals(result)) {
						System.out.println(requestId+"------------加锁");
						return true;
					}
				}
			} finally {
				jedis.close();
			}
		}

		/**
		 * The script deletes the key only if it still holds this requestId, so another holder's
		 * lock is left alone. The result is true when the key was deleted, and false when the key
		 * is missing or owned by someone else.
		 */
		public static boolean releaseDistributedLock(String lockKey, String requestId) {

			Jedis jedis = jedisPool.getResource();
			try {
				String script = "if redis.call('get', KEYS[1]) == ARGV[1] then return redis.call('del', KEYS[1]) else return 0 end";
				Object result = jedis.eval(script, Collections.singletonList(lockKey), Collections.singletonList(requestId));
				if (RELEASE_SUCCESS.equals(result)) {
					System.out.println(requestId+"----------------------解锁");
					return true;
				}
				return false;
			} finally {
				jedis.close();
			}
		}

}
